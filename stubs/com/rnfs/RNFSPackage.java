// Stand-in for the React Native package RNFSPackage (file system, not to be had here): no modules.
package com.rnfs;

import com.facebook.react.ReactPackage;

public class RNFSPackage implements ReactPackage {}
