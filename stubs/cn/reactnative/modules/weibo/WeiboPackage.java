// Stand-in for the React Native package WeiboPackage (Weibo sign-in, not to be had here): no modules.
package cn.reactnative.modules.weibo;

import com.facebook.react.ReactPackage;

public class WeiboPackage implements ReactPackage {}
