/*
 * Runs on ChargingActivity's handler: dismisses the popup if it is still showing, then sets the
 * field to null; a null popup means nothing to do.
 */
package com.dramevo.tools.batterysaver;

class HideTipRunnable implements Runnable {
    final HideTipTask task;

    HideTipRunnable(HideTipTask hideTipTask) {
        this.task = hideTipTask;
    }

    @Override
    public void run() {
        if (this.task.activity.popupWindow != null) {
            if (this.task.activity.popupWindow.isShowing()) {
                this.task.activity.popupWindow.dismiss();
            }
            this.task.activity.popupWindow = null;
        }
    }
}
