// Stand-in for the Alibaba push SDK's MessageReceiver: turns the push broadcasts that the manifest's receiver
// declares into its callbacks. Each carries "title", "summary" and "extraMap" (a JSON object, or none);
// received notifications are dropped while the push channel is off.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
  public static final String ACTION_RECEIVED = "com.alibaba.push2.action.NOTIFICATION_RECEIVED";
  public static final String ACTION_RECEIVED_IN_APP = "com.alibaba.push2.action.NOTIFICATION_RECEIVED_IN_APP";
  public static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
  public static final String ACTION_CLICKED_WITH_NO_ACTION =
      "com.alibaba.push2.action.NOTIFICATION_CLICKED_WITH_NO_ACTION";

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    String title = intent.getStringExtra("title");
    String summary = intent.getStringExtra("summary");
    String extraMap = intent.getStringExtra("extraMap");
    if (ACTION_OPENED.equals(action)) {
      onNotificationOpened(context, title, summary, extraMap);
    } else if (ACTION_CLICKED_WITH_NO_ACTION.equals(action)) {
      onNotificationClickedWithNoAction(context, title, summary, extraMap);
    } else if (!PushServiceFactory.getCloudPushService().isPushChannelOn()) {
      return;
    } else if (ACTION_RECEIVED.equals(action)) {
      onNotification(context, title, summary, toMap(extraMap));
    } else if (ACTION_RECEIVED_IN_APP.equals(action)) {
      onNotificationReceivedInApp(context, title, summary, toMap(extraMap), intent.getIntExtra("openType", 1),
          intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
    }
  }

  private static Map<String, String> toMap(String json) {
    if (json == null) {
      return null;
    }
    try {
      JSONObject object = new JSONObject(json);
      Map<String, String> map = new LinkedHashMap<>();
      for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
        String key = keys.next();
        map.put(key, object.getString(key));
      }
      return map;
    } catch (JSONException e) {
      throw new IllegalArgumentException("extraMap is not a JSON object: " + json, e);
    }
  }

  protected abstract void onNotification(Context context, String title, String summary,
      Map<String, String> extraMap);

  protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
      Map<String, String> extraMap, int openType, String openActivity, String openUrl);

  protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

  protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary,
      String extraMap);
}
