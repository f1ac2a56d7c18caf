package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Battery percent seen over time, as (time in ms, percent) samples taken since the last plug
 * change. A sample is added only when the percent changes; the last 100 are kept.
 */
class BatteryState {
    final BatteryPrediction prediction = new BatteryPrediction();
    final ArrayList<long[]> samples = new ArrayList<long[]>();
    int percent;
    boolean charging;

    void update(Intent intent, int options) {
        update(intent, options, SystemClock.elapsedRealtime());
    }

    /** options is not used. */
    void update(Intent intent, int options, long now) {
        int scale = intent.getIntExtra("scale", 100);
        if (scale <= 0) {
            return;
        }
        percent = intent.getIntExtra("level", 0) * 100 / scale;
        boolean plugged = intent.getIntExtra("plugged", 0) > 0;
        if (plugged != charging) {
            samples.clear();
        }
        charging = plugged;
        if (samples.isEmpty() || samples.get(samples.size() - 1)[1] != percent) {
            samples.add(new long[]{now, percent});
        }
        if (samples.size() > 100) {
            samples.remove(0);
        }
    }
}
