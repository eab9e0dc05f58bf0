/*
 * Checks the app's start under Robolectric. It covers application creation, the activity launch
 * that wires the React context and ToolsModule, the choice of JS bundle from the files/cache
 * folder, window focus forwarded to JS, and Umeng session tracking. Effects are read back through
 * ShadowLog, where calls to JS land under the ReactNativeJS tag, using launch and logged from
 * AppTestBase.
 */
package com.midanor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

public class AppTest extends AppTestBase {
  @Test
  public void appStartInstallsMultiDexAndRegistersPush() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
    // These lines are written while the application is created, so they are already present
    // without calling launch.
    assertTrue(logged("MultiDex", "install done"));
    assertTrue(logged("push alibaba", "init cloudchannel success"));
  }

  @Test
  public void activityStartRunsReactWithEveryPackage() {
    launch();
    assertSame(activity, reactContext().getCurrentActivity());
    assertTrue(reactContext().getNativeModule("ToolsModule") instanceof ToolsModule);
    // getLatestDialog returns the last dialog shown, so launching must show some dialog and leave
    // it open.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertTrue(UMConfigure.getInitStatus());
    assertEquals("midanorplaceholderappkey", UMUtils.getAppkey(activity));
    // softInputMode packs several fields, so masking with SOFT_INPUT_MASK_ADJUST keeps only the
    // adjust bits and ignores the state bits.
    assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
        activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
  }

  @Test
  public void loadsTheBundleSavedForThisVersionOnly() throws Exception {
    File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cache");
    cache.mkdirs();
    // A bundle named for another version is ignored, so the first launch still loads the asset
    // bundle. After 1.0.0.main.bundle exists, the second launch loads it by absolute path.
    new File(cache, "0.9.0.main.bundle").createNewFile();
    launch();
    assertTrue(logged("ReactNative", "from assets://index.android.bundle"));
    File bundle = new File(cache, "1.0.0.main.bundle");
    bundle.createNewFile();
    launch();
    assertTrue(logged("ReactNative", "from " + bundle.getAbsolutePath()));
  }

  @Test
  public void gainingFocusReachesJs() {
    // This activity was never set up and no React context exists yet, so the test passes only if
    // this call does not throw.
    Robolectric.buildActivity(MainActivity.class).get().onWindowFocusChanged(true);
    launch();
    activity.onWindowFocusChanged(false);
    // Losing focus sends nothing to JS; only gaining focus emits windowFocusChanged with
    // focus=true.
    assertFalse(logged("ReactNativeJS", "windowFocusChanged"));
    activity.onWindowFocusChanged(true);
    assertTrue(logged("ReactNativeJS", "windowFocusChanged {focus=true}"));
  }

  @Test
  public void resumeAndPauseReachUmeng() throws Exception {
    // The property is set before launch so the SDK already sees it when the activity starts.
    ShadowSystemProperties.override("debug.umeng.rtlog", "1");
    launch();
    // Umeng writes these lines from another thread, hence awaitLog rather than logged.
    awaitLog("MobclickAgent", " session: ");
    // Clearing the log ensures the end-session line found next comes from pause, not from start.
    ShadowLog.clear();
    controller.pause();
    awaitLog("MobclickRT", "onEndSessionInternal");
  }
}
