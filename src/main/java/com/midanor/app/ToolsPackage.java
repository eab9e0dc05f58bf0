/*
 * Registers the app's single native module with the React host. Each createNativeModules call
 * builds a new ToolsModule from the given React context and the activity kept since construction.
 * No view managers are contributed.
 */
package com.midanor.app;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Hands JS the "ToolsModule" native module, built with the activity that created this package.
 */
public class ToolsPackage implements ReactPackage {
    private ReactActivity mActivity;

    public ToolsPackage(ReactActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new ToolsModule is made per call, so every React context that is started holds its own
        // instance, tied to the activity passed to this package's constructor.
        return Collections.<NativeModule>singletonList(new ToolsModule(reactContext, mActivity));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
