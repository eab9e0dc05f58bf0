/*
 * Tests each ToolsModule method by calling it as JS would and checking its effect. Depending on
 * the method, that is window state after the main looper idles, an intent read back through
 * started(), a callback's answers or a file written to disk. Status bar changes are posted to the
 * main looper, so they appear only after idleMainLooper. The color test also calls from a separate
 * thread, as the native module thread would.
 */
package com.midanor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.Window;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

public class ToolsModuleTest extends AppTestBase {
  Intent started() {
    // getNextStartedActivity removes the intent it returns and gives null when none is left, so
    // consecutive calls step through the started intents.
    return shadowOf(activity).getNextStartedActivity();
  }

  /** Calls as JS does, from the native module thread. */
  static void fromModuleThread(Runnable call) throws InterruptedException {
    // join means the call has returned, though any work it posted still waits on the main looper.
    Thread thread = new Thread(call);
    thread.start();
    thread.join();
  }

  @Test
  public void changeStatusBarColorOnTheMainThread() throws InterruptedException {
    launch();
    Window window = activity.getWindow();
    // Translucent status is set first so the test can see the method clear it. The idle below
    // applies the flag before the call.
    window.addFlags(FLAG_TRANSLUCENT_STATUS);
    ShadowLooper.idleMainLooper();
    fromModuleThread(() -> tools().changeStatusBarColor("#3366cc"));
    ShadowLooper.idleMainLooper();
    assertEquals(Color.parseColor("#3366cc"), window.getStatusBarColor());
    // Masking both flags expects translucent status cleared and system bar drawing turned on.
    assertEquals(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
        window.getAttributes().flags & (FLAG_TRANSLUCENT_STATUS | FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS));
    // "#12G" is not a color. The exception surfaces only when the main looper runs the posted
    // work, so parsing happens on the main thread, not on the caller's.
    fromModuleThread(() -> tools().changeStatusBarColor("#12G"));
    assertThrows(IllegalArgumentException.class, ShadowLooper::idleMainLooper);
  }

  @Test
  public void changeStatusBarStyleOnTheMainThread() {
    launch();
    View decor = activity.getWindow().getDecorView();
    tools().changeStatusBarStyle("default");
    ShadowLooper.idleMainLooper();
    // "default" gives the light status bar flag (dark icons); "light-content" leaves no flags set.
    assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility());
    tools().changeStatusBarStyle("light-content");
    ShadowLooper.idleMainLooper();
    assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, decor.getSystemUiVisibility());
  }

  @Test
  public void openAppStartsThatActivityWithTheUrl() {
    launch();
    tools().openApp("com.example.shop", "com.example.shop.ItemActivity", "shop://item/7");
    Intent intent = started();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals(new ComponentName("com.example.shop", "com.example.shop.ItemActivity"), intent.getComponent());
    assertEquals("shop://item/7", intent.getDataString());
    // Other flags may also be set, so only the NEW_TASK bit is tested.
    assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }

  @Test
  public void actionApplicationSettings() {
    launch();
    tools().actionApplicationSettings("com.midanor.app");
    assertEquals("android.settings.APPLICATION_SETTINGS", started().getAction());
    // With checkActivities on, starting an intent that no activity resolves fails. After this, the
    // call for package "x" must throw JSApplicationIllegalArgumentException.
    shadowOf(activity.getApplication()).checkActivities(true);
    assertThrows(JSApplicationIllegalArgumentException.class, () -> tools().actionApplicationSettings("x"));
  }

  @Test
  @SuppressWarnings("removal")
  public void exitAppGoesHomeThenExits() {
    launch();
    // This manager allows every permission but turns System.exit into a SecurityException carrying
    // the status, so the JVM keeps running.
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkPermission(java.security.Permission perm) {}

      @Override
      public void checkExit(int status) {
        throw new SecurityException("exit " + status);
      }
    });
    try {
      assertEquals("exit 0", assertThrows(SecurityException.class, () -> tools().exitApp()).getMessage());
    } finally {
      // It is reset in finally so a failed assertion cannot leave exits blocked for later tests.
      System.setSecurityManager(null);
    }
    // The home intent was started before the exit was attempted.
    Intent home = started();
    assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    // Exact equality means no flags other than CLEAR_TOP and NEW_TASK are set.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
  }

  @Test
  public void restartAppStartsTheLauncherActivity() {
    launch();
    tools().restartAPP();
    Intent intent = started();
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
  }

  @Test
  public void isInstalledAnswersOnce() {
    launch();
    List<Object> answers = new ArrayList<>();
    tools().isInstalled("com.midanor.app", args -> answers.add(args[0]));
    tools().isInstalled("com.example.missing", args -> answers.add(args[0]));
    // Comparing the whole list catches both a missing and a repeated callback, and requires the
    // answers true then false in call order.
    assertEquals(List.of(true, false), answers);
  }

  @Test
  public void installApkThroughTheFileProvider() throws Exception {
    launch();
    File apk = new File(activity.getFilesDir(), "update.apk");
    tools().installApk(apk.getPath());
    // The file does not exist yet, so no install intent is started.
    assertNull(started());
    apk.createNewFile();
    tools().installApk(apk.getPath());
    Intent intent = started();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    // A file in the files dir is shared through the provider authority com.midanor.app.provider
    // under the files path.
    assertEquals("content://com.midanor.app.provider/files/update.apk", intent.getDataString());
    assertEquals("application/vnd.android.package-archive", intent.getType());
    assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
  }

  @Test
  public void getVideoThumbnailOncePerPath() throws Exception {
    launch();
    String video = new File(activity.getFilesDir(), "clip.mp4").getPath();
    DataSource source = DataSource.toDataSource(video);
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
    // The clip is 320x240 and 2000 ms long. Its only registered frame is at 1,000,000 µs, one
    // second in.
    ShadowMediaMetadataRetriever.addFrame(source, 1_000_000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
    File thumb = new File(activity.getFilesDir(), "clip.jpg");
    tools().getVideoThumbnail(video, 80, 60, thumb.getPath());
    byte[] jpeg = Files.readAllBytes(thumb.toPath());
    // The first two bytes are read as a little-endian value: 0xff then 0xd8 gives 0xd8ff, the JPEG
    // start marker FF D8.
    assertEquals(0xd8ff, (jpeg[1] & 0xff) << 8 | (jpeg[0] & 0xff));
    Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    // The 320x240 frame is scaled to the requested 80x60.
    assertEquals(80, bitmap.getWidth());
    assertEquals(60, bitmap.getHeight());
    // The thumbnail is overwritten with one byte. The second call must leave it as is, so an
    // existing thumbnail file is not rewritten.
    Files.write(thumb.toPath(), new byte[] {7});
    tools().getVideoThumbnail(video, 80, 60, thumb.getPath());
    assertArrayEquals(new byte[] {7}, Files.readAllBytes(thumb.toPath()));
  }
}
