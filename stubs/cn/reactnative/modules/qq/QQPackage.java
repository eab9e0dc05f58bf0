// Stand-in for the React Native package QQPackage (QQ sign-in, not to be had here): no modules.
package cn.reactnative.modules.qq;

import com.facebook.react.ReactPackage;

public class QQPackage implements ReactPackage {}
