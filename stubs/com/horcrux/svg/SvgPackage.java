// Stand-in for the React Native package SvgPackage (SVG views, not to be had here): no modules.
package com.horcrux.svg;

import com.facebook.react.ReactPackage;

public class SvgPackage implements ReactPackage {}
