// Stand-in for the React Native package ActivityAndroidPackage (activity results, not to be had here): no modules.
package ca.jaysoo.activityandroid;

import android.app.Activity;

import com.facebook.react.ReactPackage;

public class ActivityAndroidPackage implements ReactPackage {
  public ActivityAndroidPackage(Activity activity) {}
}
