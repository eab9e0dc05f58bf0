// Stand-in for the React Native package HttpCachePackage (HTTP cache, not to be had here): no modules.
package cn.reactnative.httpcache;

import com.facebook.react.ReactPackage;

public class HttpCachePackage implements ReactPackage {}
