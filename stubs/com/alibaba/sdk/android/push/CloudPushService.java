// Stand-in for the Alibaba push SDK's CloudPushService (its push server can't be had here): registering
// gives this device an id, kept across starts, and the push channel is turned on or off on the device.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {
  private final SharedPreferences mPreferences;

  public CloudPushService(Context context) {
    mPreferences = context.getSharedPreferences("cloudpush", Context.MODE_PRIVATE);
  }

  /** Answers with the device id. */
  public void register(Context context, CommonCallback callback) {
    if (getDeviceId() == null) {
      mPreferences.edit().putString("deviceId", UUID.randomUUID().toString().replace("-", "")).apply();
    }
    callback.onSuccess(getDeviceId());
  }

  public void turnOnPushChannel(CommonCallback callback) {
    setPushChannel(true, callback);
  }

  public void turnOffPushChannel(CommonCallback callback) {
    setPushChannel(false, callback);
  }

  private void setPushChannel(boolean on, CommonCallback callback) {
    if (getDeviceId() == null) {
      callback.onFailed("NOT_REGISTERED", "the device is not registered");
      return;
    }
    mPreferences.edit().putBoolean("pushChannelOn", on).apply();
    callback.onSuccess(on ? "push channel on" : "push channel off");
  }

  /** Null until the device is registered. */
  public String getDeviceId() {
    return mPreferences.getString("deviceId", null);
  }

  boolean isPushChannelOn() {
    return mPreferences.getBoolean("pushChannelOn", true);
  }
}
