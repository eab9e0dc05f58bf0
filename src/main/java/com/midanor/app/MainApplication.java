/*
 * Application object that owns the React host used by the activity and by native code that sends
 * events. It starts with a minimal host holding only the core package; MainActivity replaces it
 * through setReactNativeHost before its React startup. On creation it registers the cloud push
 * channel, and it keeps one pending notification-extras string that the push receiver sets and
 * ToolsModule reads once and clears. Multidex is installed when the base context is attached.
 */
package com.midanor.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

public class MainApplication extends Application implements ReactApplication {
  private String mExtras = null;
  /**
   * Placeholder host with only the core package and no developer support; it is in effect until
   * MainActivity calls setReactNativeHost.
   */
  private ReactNativeHost reactNativeHost = new ReactNativeHost(this) {

  
      @Override
      public boolean getUseDeveloperSupport() {
          return false;
      }

      @Override
      protected List<ReactPackage> getPackages() {
        return Arrays.<ReactPackage>asList(
          new MainReactPackage()
        );
      }

  };

  @Override 
  public void onCreate() {  
    super.onCreate();  
    // 通常在应用的入口函数里初始化SDK
    initCloudChannel(this);
  }  

    
  /**
   * Every later getReactNativeHost call, including the one in sendEvent below, returns the host
   * set here.
   */
  public void setReactNativeHost(ReactNativeHost h) {
    this.reactNativeHost = h;
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return reactNativeHost;
  }

  /**
     * 初始化云推送通道
     * @param applicationContext
     */
  private void initCloudChannel(Context applicationContext) {
    // Initialises the push SDK and registers the device; the outcome arrives asynchronously in the
    // callback and is only logged, so a failed registration is not retried here.
    Log.d("push start", "start");
    PushServiceFactory.init(applicationContext);
    CloudPushService pushService = PushServiceFactory.getCloudPushService();
    pushService.register(applicationContext, new CommonCallback() {
        @Override
        public void onSuccess(String response) {
            Log.d("push alibaba", "init cloudchannel success");
        }
        @Override
        public void onFailed(String errorCode, String errorMessage) {
            Log.d("push alibaba", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
        }
    });
  }

  /**
   * Keeps only the latest value: a second opened notification overwrites one that JavaScript has
   * not read yet.
   */
  public void setExtras(String extras) {
    Log.i("receiver", extras);
    this.mExtras = extras;
  }

  public String getExtras() {
    return this.mExtras;
  }

  /**
   * Called by ToolsModule.getIntentExtras after each read, so the same extras reach JavaScript at
   * most once.
   */
  public void removeExtras() {
    this.mExtras = null;
  }

  /**
   * Uses whichever host is current, so after MainActivity's swap events go to the full React
   * instance; with no context yet, the event is dropped.
   */
  public void sendEvent(String eventName, @Nullable WritableMap params) {
    ReactContext reactContext = this.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    if(reactContext == null){
      return;
    }
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Installed here, before onCreate runs, so classes in secondary dex files can be loaded during
    // startup.
    MultiDex.install(this);
  }
}
