/*
 * Tests push handling by broadcasting the push SDK's actions to this package, as the server would.
 * push() then idles the main looper, so the manifest's receiver has run before any assertion. The
 * tests check three things: opened-notification extras reach JS once through getIntentExtras;
 * ToolsModule can turn the push channel off and on; and received notifications go to JS (the
 * ReactNativeJS log) only once a React context exists, otherwise only to the receiver log.
 */
package com.midanor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The tests play the push server, whose broadcasts reach PushMessageReceiver through the manifest. */
public class PushTest extends AppTestBase {
  static void push(String action, String title, String extraMap) {
    // setPackage keeps the broadcast inside this app. A null extraMap is put as a null extra, so
    // the receiver gets null for it.
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).setPackage("com.midanor.app")
        .putExtra("title", title).putExtra("summary", "summary").putExtra("extraMap", extraMap));
    // Broadcasts are delivered on the main looper, so idling it makes onReceive run before push
    // returns.
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void openedNotificationExtrasAreReadOnce() {
    launch();
    push(MessageReceiver.ACTION_OPENED, "Sale", "{\"id\":\"7\"}");
    JsPromise first = new JsPromise();
    tools().getIntentExtras(first);
    assertEquals("{\"id\":\"7\"}", first.value);
    JsPromise second = new JsPromise();
    tools().getIntentExtras(second);
    // A second read rejects with code -1, so reading the extras consumes them.
    assertEquals("-1: No extras", second.rejection);
  }

  @Test
  public void turnPushServiceOffAndOn() {
    launch();
    JsPromise off = new JsPromise();
    tools().turnOffPushService(off);
    assertEquals("push channel off", off.value);
    // While the channel is off, MessageReceiver drops ACTION_RECEIVED before any callback, so
    // "Muted" never reaches the receiver log.
    push(MessageReceiver.ACTION_RECEIVED, "Muted", "{\"id\":\"1\"}");
    JsPromise on = new JsPromise();
    tools().turnOnPushService(on);
    assertEquals("push channel on", on.value);
    push(MessageReceiver.ACTION_RECEIVED, "Heard", "{\"id\":\"2\"}");
    assertFalse(logged("receiver", "Muted"));
    assertTrue(logged("receiver", "Heard"));
    JsPromise deviceId = new JsPromise();
    tools().getPushServiceDeviceId(deviceId);
    // turnOffPushService only succeeds on a registered device, so a device id exists by this
    // point.
    assertNotNull(deviceId.value);
  }

  @Test
  public void notificationsReachJsOrTheLog() {
    // No activity has been launched yet, so there is no React context and the notification is only
    // logged by the receiver.
    push(MessageReceiver.ACTION_RECEIVED, "Early", "{\"id\":\"0\"}");
    assertTrue(logged("receiver", "Early"));
    launch();
    push(MessageReceiver.ACTION_RECEIVED, "News", "{\"id\":\"7\",\"kind\":\"news\"}");
    push(MessageReceiver.ACTION_RECEIVED, "Plain", null);
    // The JSON extras reach JS as a map printed {id=7, kind=news}. The "Plain" push with no extras
    // does not reach JS, which leaves exactly one line, and the receiver logs a message instead.
    assertEquals("onReceiveNotification {id=7, kind=news}", ShadowLog.getLogsForTag("ReactNativeJS").get(0).msg);
    assertEquals(1, ShadowLog.getLogsForTag("ReactNativeJS").size());
    assertTrue(logged("receiver", "自定义消息为空"));
    push(MessageReceiver.ACTION_RECEIVED_IN_APP, "InApp", "{\"id\":\"8\"}");
    push(MessageReceiver.ACTION_CLICKED_WITH_NO_ACTION, "NoAction", "{\"id\":\"9\"}");
    // openType is 1 because the broadcast sets none, and openActivity and openUrl are null. The
    // clicked-with-no-action path gets the raw JSON string, not a map.
    assertTrue(logged("receiver", "onNotificationReceivedInApp ：  : InApp : summary  {id=8} : 1 : null : null"));
    assertTrue(logged("receiver", "onNotificationClickedWithNoAction ：  : NoAction : summary : {\"id\":\"9\"}"));
  }
}
