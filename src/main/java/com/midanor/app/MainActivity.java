/*
 * Hosts the React Native UI and wires native services around it. Before its own React startup it
 * swaps the application's React host for one that registers the full package list, loads a
 * version-named bundle from internal storage when present and disables developer support. It then
 * starts analytics, reports pause and resume to it, and sets window flags. Native modules reach
 * back into it: status-bar style changes are posted through a main-thread handler, and sendEvent
 * pushes named events, such as window focus gains, to JavaScript through the current React
 * context.
 */
package com.midanor.app;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import ca.jaysoo.activityandroid.ActivityAndroidPackage;

import cn.reactnative.httpcache.HttpCachePackage;
import cn.reactnative.modules.qq.QQPackage;
import cn.reactnative.modules.weibo.WeiboPackage;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.oblador.vectoricons.VectorIconsPackage;
import com.reactlibrary.AlipayPackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.rnfs.RNFSPackage;
import com.theweflex.react.WeChatPackage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import org.devio.rn.splashscreen.SplashScreen;
import org.devio.rn.splashscreen.SplashScreenReactPackage;
import org.lovebing.reactnative.baidumap.BaiduMapPackage;
import org.reactnative.camera.RNCameraPackage;

public class MainActivity extends ReactActivity {

  /**
   * Created with the activity on the main thread, so it is bound to the main looper and messages
   * sent from the native-module thread are applied to the window there. "default" sets the
   * light-status-bar flag; any other style replaces all system UI flags with none.
   */
  private Handler handler=new Handler(){
    @Override
    public void handleMessage(Message msg){
      String style=(String) msg.obj;
      Window window=MainActivity.this.getWindow();
      if (style.equals("default")) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }else {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // The cast assumes the application class is MainApplication. The host is replaced before
    // super.onCreate because ReactActivity reads its host from the application during that call;
    // sendEvent here and in MainApplication later use this same host.
    MainApplication app = (MainApplication) getApplication();  
    app.setReactNativeHost(new ReactNativeHost(app) {
      @Override

      protected List<ReactPackage> getPackages(){
        // ActivityAndroidPackage and ToolsPackage receive this activity instance.
        return Arrays.asList(
          new MainReactPackage(),
          new SvgPackage(),
          new RNCameraPackage(),
          new HttpCachePackage(),
          new AlipayPackage(),
          new ActivityAndroidPackage(MainActivity.this),
          new RNFSPackage(),
          new VectorIconsPackage(),
          new WeChatPackage(),
          new WeiboPackage(),
          new RNDeviceInfo(),
          new QQPackage(),
          new ToolsPackage(MainActivity.this),
          new PickerPackage(),
          new SplashScreenReactPackage(),
          new BaiduMapPackage()
        );
      }

      @Override
      protected String getJSBundleFile() {
        Log.d("test", "get jsbundle file");
        // Looks for <files dir>/cache/<versionName>.main.bundle, for example
        // .../cache/1.2.0.main.bundle for version 1.2.0, so a bundle stored for an older version
        // is ignored after an update. Returning null, on a missing file or any lookup error, makes
        // React Native load the bundle packaged with the app.
        try{
          PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
          String versionName = info.versionName;
          String file = getFilesDir().getAbsolutePath()
            + "/cache/" +
            versionName + ".main.bundle";
          Log.d("jsbundle", file);
          if(new File(file).exists()){
            return file;
          }else{
            return null;
          }
        }catch(Exception e){
          Log.d("jsbundle", e.toString());
          return null;
        }
      }
      
      @Override
      public boolean getUseDeveloperSupport() {
        // No development server is used, so the bundle comes from the file above or from the
        // packaged assets.
        return false;
      }
    });
    // Shown before super.onCreate so the splash appears before the React view is created.
    SplashScreen.show(this);
    super.onCreate(savedInstanceState);
    //UMeng Init
    UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, "");
    // Analytics logging is enabled after init; onPause and onResume below report each session to
    // it.
    UMConfigure.setLogEnabled(true);
    MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

    //Translucent status bar on android 4.4
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
      // Only on API 19 and 20; changeStatusBarColor in ToolsModule clears this flag again.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    // Resizes the window when the keyboard opens so focused inputs in the React view stay visible.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  } 

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  /**
   * Callable from any thread: the style is handed to the main-thread handler instead of touching
   * the window directly.
   */
  public void changeStatusBarStyle(String style){
    Message msg=new Message();
    msg.obj=style;
    handler.sendMessage(msg);
  }

  public void sendEvent(String eventName, @Nullable WritableMap params) {
    // With no React context yet, for example before the bundle has loaded, the method returns and
    // the event is dropped, not queued.
    ReactContext reactContext = this.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    if(reactContext == null){
      return;
    }
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
  }

  @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only focus gains are reported, always with focus set to the string "true"; losing focus
		// sends nothing.
		if (hasFocus) {
      WritableMap params = Arguments.createMap();
      params.putString("focus", "true");
      sendEvent("windowFocusChanged", params);
		}
	}

  /**
   * Returns the name of the main component registered from JavaScript.
   * This is used to schedule rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    // Must match the name the JavaScript bundle registers its root component under.
    return "Midanor";
  }
}
