// Stand-in for the React Native package AlipayPackage (Alipay billing, not to be had here): no modules.
package com.reactlibrary;

import com.facebook.react.ReactPackage;

public class AlipayPackage implements ReactPackage {}
