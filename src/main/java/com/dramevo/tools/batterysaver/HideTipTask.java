/*
 * Timer task that cancels the activity's popup timer and posts HideTipRunnable to the handler, so
 * the popup is dismissed on the handler's thread rather than the timer thread.
 */
package com.dramevo.tools.batterysaver;

import java.util.TimerTask;

class HideTipTask extends TimerTask {
    final ChargingActivity activity;

    HideTipTask(ChargingActivity chargingActivity) {
        this.activity = chargingActivity;
    }

    @Override
    public void run() {
        if (this.activity.popupTimer != null) {
            this.activity.popupTimer.cancel();
        }
        this.activity.handler.post(new HideTipRunnable(this));
    }
}
