// Stand-in for the push SDK's CloudPushService: the push channel of this device.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    /** This device's id on the push channel. */
    String getDeviceId();
}
