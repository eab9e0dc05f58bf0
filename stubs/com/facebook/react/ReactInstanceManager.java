// Stand-in for React Native's ReactInstanceManager: starting it makes the React context and its native
// modules; no JS engine runs here, so the bundle it would load is only logged.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

public class ReactInstanceManager {
  private final Application mApplication;
  private final List<ReactPackage> mPackages;
  private final String mJSBundleFile;
  private final boolean mUseDeveloperSupport;
  private ReactContext mCurrentReactContext;

  ReactInstanceManager(Application application, List<ReactPackage> packages, String jsBundleFile,
      boolean useDeveloperSupport) {
    mApplication = application;
    mPackages = packages;
    mJSBundleFile = jsBundleFile;
    mUseDeveloperSupport = useDeveloperSupport;
  }

  /** Null until an activity has started the instance. */
  public ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  void start(Activity activity, String mainComponentName) {
    ReactApplicationContext context = new ReactApplicationContext(mApplication);
    context.setCurrentActivity(activity);
    for (ReactPackage reactPackage : mPackages) {
      reactPackage.createNativeModules(context).forEach(context::addNativeModule);
    }
    mCurrentReactContext = context;
    Log.i("ReactNative", "Running \"" + mainComponentName + "\" from "
        + (mJSBundleFile != null ? mJSBundleFile : "assets://index.android.bundle")
        + (mUseDeveloperSupport ? " with developer support" : ""));
  }
}
