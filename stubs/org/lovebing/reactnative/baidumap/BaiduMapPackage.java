// Stand-in for the React Native package BaiduMapPackage (Baidu maps, not to be had here): no modules.
package org.lovebing.reactnative.baidumap;

import com.facebook.react.ReactPackage;

public class BaiduMapPackage implements ReactPackage {}
