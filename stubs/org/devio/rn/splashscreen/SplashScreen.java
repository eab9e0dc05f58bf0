// Stand-in for react-native-splash-screen's SplashScreen: a plain full-screen dialog over the activity.
package org.devio.rn.splashscreen;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

public class SplashScreen {
  /**
   * Unlike the library, this stub shows the dialog on the calling thread, leaves it cancelable and
   * keeps no reference to it.
   */
  public static void show(Activity activity) {
    View view = new View(activity);
    view.setBackgroundColor(Color.rgb(0x33, 0x66, 0xcc));
    Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
    dialog.setContentView(view);
    dialog.show();
  }
}
