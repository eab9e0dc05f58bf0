// Stand-in for React Native's ViewManager: a native view that JS may render.
package com.facebook.react.uimanager;

/**
 * Unlike React Native's ViewManager, this one takes no type parameters.
 */
public abstract class ViewManager {}
