package com.dramevo.tools.batterysaver;

/**
 * Time to full while charging, or to empty otherwise, at the last measured rate; 0 h 0 m while
 * no rate in that direction is known.
 */
class BatteryPrediction {
    int percent;
    boolean charging;
    double ratePerMs;
    final RemainingTime remainingTime = new RemainingTime();

    void compute() {
        double ms = 0;
        if (charging && ratePerMs > 0) {
            ms = (100 - percent) / ratePerMs;
        } else if (!charging && ratePerMs < 0) {
            ms = percent / -ratePerMs;
        }
        remainingTime.hours = (long) (ms / 3600000);
        remainingTime.minutes = (long) (ms / 60000) % 60;
    }

    static class RemainingTime {
        long hours, minutes;
    }
}
