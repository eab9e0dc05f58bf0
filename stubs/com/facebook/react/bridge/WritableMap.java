// Stand-in for React Native's WritableMap: a map that native code hands to JS.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A class here; React Native's WritableMap is an interface.
 */
public class WritableMap {
  private final Map<String, String> mValues = new LinkedHashMap<>();

  public void putString(String key, String value) {
    mValues.put(key, value);
  }

  @Override
  public String toString() {
    return mValues.toString();
  }
}
