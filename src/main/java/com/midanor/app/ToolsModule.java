/*
 * Native module, exposed to JavaScript as ToolsModule, that gathers device and app utilities:
 * status-bar color and style, launching other apps, settings, home screen, restarts and APK
 * installs, package lookup, video thumbnails, analytics events and push-channel control. Most
 * methods act through the activity given to the constructor; changeStatusBarColor uses the current
 * activity instead. Results go back through a callback or promise where a method takes one; the
 * other methods return nothing to JavaScript. getIntentExtras reads and clears the pending extras
 * that PushMessageReceiver stores on the application.
 */
package com.midanor.app;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import javax.annotation.Nullable;

public class ToolsModule extends ReactContextBaseJavaModule {
    /**
     * Held for the module's lifetime; changeStatusBarStyle casts it to MainActivity, so the module
     * expects to be built with that activity.
     */
    private ReactActivity mActivity;
    private static final String DURATION_SHORT_KEY = "SHORT";
    private static final String DURATION_LONG_KEY = "LONG";

    public ToolsModule(ReactApplicationContext context, ReactActivity activity) {  
        super(context);
        this.mActivity = activity;
    } 

    @ReactMethod
    public void changeStatusBarColor(String colorHex) {
        // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; an unparsable string throws
        // inside the Runnable on the UI thread. The translucent flag set on API 19 and 20 is
        // cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added so setStatusBarColor can paint the
        // bar.
        Window window = getCurrentActivity().getWindow();
        // Called from the native module thread; the window is changed on the UI thread that owns it.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(colorHex));
            }
        });
    }

    @ReactMethod
    public void changeStatusBarStyle(String styleString) {
        // Delegates to MainActivity, which posts the style to its main-thread handler; "default"
        // gives dark icons on a light bar, and any other value resets the flags.
        MainActivity activity = (MainActivity)this.mActivity;
        activity.changeStatusBarStyle(styleString);
    }

    @ReactMethod
    public void openApp(String packageName, String clsName, String paramsUrl) {
       // Opens an explicit component in another package with paramsUrl as data; NEW_TASK puts it
       // in its own task. If that component does not exist, startActivity throws
       // ActivityNotFoundException.
       Intent intent = new Intent();
       intent.setAction(Intent.ACTION_VIEW);   
       Uri content_url = Uri.parse(paramsUrl);   
       intent.setData(content_url);
       intent.setClassName(packageName, clsName);
       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       this.mActivity.startActivity(intent);          

    }

    @ReactMethod
    public void actionApplicationSettings(String packagename) {
        try {
            // Opens the general application settings list; a failure to start it is rethrown as a
            // JavaScript illegal-argument error carrying the cause message.
            Intent localIntent = new Intent("android.settings.APPLICATION_SETTINGS");
            this.mActivity.startActivity(localIntent);
          } catch (Exception localException) {
            throw new JSApplicationIllegalArgumentException("无法打开页面: " + localException.getMessage());
          }          
    }

    @ReactMethod
    public void exitApp() {
        // Sends the user to the launcher first, then System.exit ends the process right away.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(home);
        System.exit(0);
    }

    @ReactMethod
    public void restartAPP() {
        
        // Restarts by starting this package's launch activity; CLEAR_TOP finishes activities above
        // an existing instance of it instead of stacking a second one.
        Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(mActivity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }

    @ReactMethod
    public void isInstalled(String pkgName, Callback callback) {
        // Linear scan over all installed packages; the callback gets true on the first exact name
        // match, otherwise false, including when the list is null.
        List<PackageInfo> packages = mActivity.getPackageManager().getInstalledPackages(0);
        if (packages != null){
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo temp = packages.get(i);
                if (temp.packageName.equals(pkgName)) {
                    callback.invoke(true);
                    return;
                }
            }
        }
        callback.invoke(false);
    }

    @ReactMethod
    public void installApk(String apkPath) {
        // A missing file returns without notifying JavaScript.
        File file = new File(apkPath);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断android版本是否是7.0以上
            Uri contentUri = FileProvider.getUriForFile(
            mActivity.getApplicationContext(), "com.midanor.app.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri,"application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        }
        mActivity.startActivity(intent);

    }

    @ReactMethod
    public void getVideoThumbnail(String videoPath, int width, int height, String savePath){
        try {

            File file = new File(savePath);

            // An existing file at savePath is taken as the finished thumbnail and kept, even if
            // width or height differ from the earlier call.
            if (file.exists()) {

                
            } else {
                // The file is created before decoding; a failed decode deletes it again below, so
                // a later call tries once more. All errors are swallowed and JS gets no result.
                file.createNewFile();
                // The MINI_KIND frame is then scaled and center-cropped to exactly width by
                // height, and OPTIONS_RECYCLE_INPUT frees the intermediate bitmap. If the video
                // cannot be decoded, the null bitmap ends in an exception handled by the catch
                // below.
                Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                ThumbBitmap = ThumbnailUtils.extractThumbnail(ThumbBitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                FileOutputStream fOut = new FileOutputStream(file);
                try {
                    // JPEG at quality 80; close runs in finally so the stream is released even
                    // when compress or flush throws.
                    ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }
            }  

        } catch(Exception ex) {
            if (savePath != null) {
                new File(savePath).delete();
            }
        }
       
    }

    @ReactMethod
    public void UMengEvent(String eventId, @Nullable String label) {
        // A null label records the event without one.
        if (label != null) {
            MobclickAgent.onEvent(this.mActivity.getApplicationContext(), eventId, label);    
        }else {
            MobclickAgent.onEvent(this.mActivity.getApplicationContext(), eventId);
        }
    }

    @ReactMethod
    public void UMengProfileLogin(String userId, @Nullable String provider) {
        // Without a provider, the sign-in is recorded under the SDK's default provider.
        if (provider != null) {
            MobclickAgent.onProfileSignIn(provider, userId);
        }else {
            MobclickAgent.onProfileSignIn(userId);
        }
    }

    @ReactMethod
    public void UMengBeginLogPageView(String pageName) {
        // Paired with UMengEndLogPageView by page name to mark the start and end of one page
        // visit.
        MobclickAgent.onPageStart(pageName);
    }

    @ReactMethod
    public void UMengEndLogPageView(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @ReactMethod
    public void getIntentExtras(Promise promise) {
        // One-shot read: the extras are cleared after either outcome, so a second call rejects
        // with code "-1" until another notification is opened.
        MainApplication mainApplication = (MainApplication)this.mActivity.getApplicationContext();
        String extras = mainApplication.getExtras();

        if (extras != null) {
            promise.resolve(extras);
        } else {
            promise.reject("-1", "No extras");
        }

        mainApplication.removeExtras();
    }

    @ReactMethod
    public void turnOnPushService(Promise promise) {
        // The promise is settled later from the SDK callback; failures reject with code "-1" and a
        // message such as "errorCode, errorMessage".
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                promise.resolve(response);
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                promise.reject("-1", errorCode + ", " + errorMessage);
            }
        });
    }

    @ReactMethod
    public void turnOffPushService(Promise promise) {
        // Settles the promise the same way as turnOnPushService, but closes the push channel.
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.turnOffPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                promise.resolve(response);
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                promise.reject("-1", errorCode + ", " + errorMessage);
            }
        });
    }

    @ReactMethod
    public void getPushServiceDeviceId(Promise promise) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Resolves synchronously with the SDK's current device id.
        promise.resolve(pushService.getDeviceId()); 
    }

    @Override
	public String getName() {
		// JavaScript looks the module up under this name in NativeModules.
		return "ToolsModule";
	}
}
