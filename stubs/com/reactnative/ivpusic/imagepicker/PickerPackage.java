// Stand-in for the React Native package PickerPackage (image picker, not to be had here): no modules.
package com.reactnative.ivpusic.imagepicker;

import com.facebook.react.ReactPackage;

public class PickerPackage implements ReactPackage {}
