package com.jalrolix.timeep.ui.openfiles;

import android.os.Build;

public class DeviceUtil {

    /**
     * The ABIs the device supports, preferred first (e.g. "arm64-v8a" or "x86").
     */
    public static String[] getDeviceABIS() {
        return Build.SUPPORTED_ABIS;
    }
}
