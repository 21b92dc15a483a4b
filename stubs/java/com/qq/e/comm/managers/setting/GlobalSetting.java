// Stand-in for Tencent GDT ads (not served by any registry here): a plain stand-in, the service is not rebuilt.
package com.qq.e.comm.managers.setting;

/** Holds the settings; no ad service reads them. */
public final class GlobalSetting {
    private static int channel;
    private static boolean collectAppInstallStatus;

    private GlobalSetting() {
    }

    public static void setChannel(int channel) {
        GlobalSetting.channel = channel;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }
}
