package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.RuntimeEnvironment;

/** Battery broadcasts for tests and the start: a device always holds a sticky one. */
public final class Batteries {

    /** ACTION_BATTERY_CHANGED with the given extras; health good, 3900 mV, Li-ion, present. */
    public static Intent intent(int level, int scale, int plugged, int status, int temperature) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_PRESENT, true);
    }

    /** Sends it as the sticky broadcast that registered receivers get at once. */
    public static Intent sendSticky(int level, int scale, int plugged, int status, int temperature) {
        Intent intent = intent(level, scale, plugged, status, temperature);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        return intent;
    }
}
