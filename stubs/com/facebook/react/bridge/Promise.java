// Stand-in for React Native's Promise: a JS promise that native code settles.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  /**
   * React Native's Promise also declares reject forms taking a Throwable.
   */
  void reject(String code, String message);
}
