// Stand-in for the React Native package RNCameraPackage (camera, not to be had here): no modules.
package org.reactnative.camera;

import com.facebook.react.ReactPackage;

public class RNCameraPackage implements ReactPackage {}
