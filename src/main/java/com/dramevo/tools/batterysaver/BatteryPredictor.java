package com.dramevo.tools.batterysaver;

/**
 * Rate of change of the battery percent, from the first to the last sample of a window: the last
 * type + 1 samples when type is positive, else all of them.
 */
class BatteryPredictor {
    int type = -3;

    void setType(String value) {
        try {
            type = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            type = -3;
        }
    }

    void predict(BatteryState state) {
        int count = state.samples.size();
        int first = type > 0 ? Math.max(0, count - (type + 1)) : 0;
        double rate = 0;
        if (count - first >= 2) {
            long[] from = state.samples.get(first);
            long[] to = state.samples.get(count - 1);
            if (to[0] > from[0]) {
                rate = (double) (to[1] - from[1]) / (to[0] - from[0]);
            }
        }
        state.prediction.percent = state.percent;
        state.prediction.charging = state.charging;
        state.prediction.ratePerMs = rate;
    }
}
