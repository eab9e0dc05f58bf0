// Stand-in for the React Native package VectorIconsPackage (vector icons, not to be had here): no modules.
package com.oblador.vectoricons;

import com.facebook.react.ReactPackage;

public class VectorIconsPackage implements ReactPackage {}
