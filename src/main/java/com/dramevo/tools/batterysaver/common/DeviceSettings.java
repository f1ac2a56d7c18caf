package com.dramevo.tools.batterysaver.common;

import android.content.Context;

/**
 * Screen timeout steps and the mobile data switch used by the custom mode screen.
 */
public final class DeviceSettings {

    /**
     * The six timeout steps, parallel to BatteryData.standbyTimes: indices 0-4 are seconds, index 5
     * is minutes (15 s, 30 s, 1 min, 2 min, 10 min, 30 min).
     */
    public static int[] timeoutValues = {15, 30, 60, 120, 600, 30};

    public static boolean modeEditPending;

    public static boolean isMobileDataEnabled(Context context) {
        return BatteryData.isMobileDataEnabled(context);
    }

    public static boolean setMobileDataEnabled(boolean enabled, Context context) {
        return BatteryData.setMobileDataEnabled(enabled, context);
    }
}
