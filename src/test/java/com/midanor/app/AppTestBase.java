/*
 * Shared base for the app tests. launch drives MainActivity through setup and keeps the controller
 * and activity in fields. reactContext and tools then reach, through MainApplication's host, the
 * context that launch created, so both need launch first. logged and awaitLog query Robolectric's
 * captured log, and JsPromise records how a native method settled.
 */
package com.midanor.app;

import static org.junit.Assert.fail;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches the app as Android does and reaches its native modules by name, as its JS does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
  ActivityController<MainActivity> controller;
  MainActivity activity;

  MainActivity launch() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    // Both fields are replaced on each launch, so a test that launches twice sees only the latest
    // activity.
    return activity = controller.get();
  }

  ReactContext reactContext() {
    // This is null until an activity has started the React instance.
    return ((MainApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager()
        .getCurrentReactContext();
  }

  ToolsModule tools() {
    return (ToolsModule) reactContext().getNativeModule("ToolsModule");
  }

  static boolean logged(String tag, String text) {
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
  }

  /** Waits for a log that another thread writes. */
  static void awaitLog(String tag, String text) throws InterruptedException {
    // It checks at most 100 times, 100 ms apart, so it gives up after about ten seconds.
    for (int i = 0; i < 100 && !logged(tag, text); i++) {
      Thread.sleep(100);
    }
    if (!logged(tag, text)) {
      fail(tag + " did not log " + text);
    }
  }

  /** JS's side of a promise. */
  static class JsPromise implements Promise {
    /**
     * value stays null until resolve, and rejection stays null until reject. For example,
     * reject("-1", "No extras") gives "-1: No extras".
     */
    Object value;
    String rejection;

    @Override
    public void resolve(Object value) {
      this.value = value;
    }

    @Override
    public void reject(String code, String message) {
      rejection = code + ": " + message;
    }
  }
}
