// Stand-in for the Alibaba push SDK's PushServiceFactory: holds the one push service of the application.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
  private static CloudPushService sCloudPushService;

  public static void init(Context applicationContext) {
    sCloudPushService = new CloudPushService(applicationContext);
  }

  /** Null before init. */
  public static CloudPushService getCloudPushService() {
    return sCloudPushService;
  }
}
