// Stand-in for the React Native package RNDeviceInfo (device info, not to be had here): no modules.
package com.learnium.RNDeviceInfo;

import com.facebook.react.ReactPackage;

public class RNDeviceInfo implements ReactPackage {}
