/*
 * Receives push SDK callbacks and routes them toward JavaScript. A displayed notification with
 * extras is turned into a map and emitted at once as onReceiveNotification through the
 * application's current React host. An opened notification's extras string is stored on the
 * application for JavaScript to pull later with ToolsModule.getIntentExtras. In-app and no-action
 * clicks are only logged.
 */
package com.midanor.app;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

public class PushMessageReceiver extends MessageReceiver {

    public static final String REC_TAG = "receiver";
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Each key and value is copied as a string; an empty map still sends an event with no
        // fields. With no React context, MainApplication.sendEvent drops the event.
        if (extraMap != null) {
            MainApplication mainApplication = (MainApplication)context.getApplicationContext();
            WritableMap params = Arguments.createMap();
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.i("receiver", "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
                params.putString(entry.getKey(), entry.getValue());
            }
            mainApplication.sendEvent("onReceiveNotification", params);
        } else {
            Log.i("receiver", "@收到通知 && 自定义消息为空");
        }
        Log.i("receiver", "收到一条推送通知 ： " + title);
    }

    /**
     * 应用内收到推送通知回调
     * 
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i("receiver", "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  "
                + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // The extras are stored rather than emitted, so JavaScript can fetch them later even if no
        // React context existed when the tap arrived.
        Log.i("receiver", "onNotificationOpened2 ： " + " : " + title + " : " + summary + " : " + extraMap);

        ((MainApplication)context.getApplicationContext()).setExtras(extraMap);
    }

    /**
     * 无动作通知点击回调。当在后台或阿里云控制台指定的通知动作为无逻辑跳转时，通知点击回调为onNotificationClickedWithNoAction而不是onNotificationOpened
     * 
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary,
            String extraMap) {
        Log.i("receiver", "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary + " : " + extraMap);
    }
}
