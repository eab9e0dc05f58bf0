// Stand-in for the React Native package SplashScreenReactPackage (splash screen, not to be had here): no modules.
package org.devio.rn.splashscreen;

import com.facebook.react.ReactPackage;

public class SplashScreenReactPackage implements ReactPackage {}
