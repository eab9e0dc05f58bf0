// Stand-in for the React Native package WeChatPackage (WeChat sign-in, not to be had here): no modules.
package com.theweflex.react;

import com.facebook.react.ReactPackage;

public class WeChatPackage implements ReactPackage {}
