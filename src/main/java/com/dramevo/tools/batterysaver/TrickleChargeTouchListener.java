/*
 * On every touch event of the trickle-charge image, shows ChargingActivity's trickle-charge popup
 * at the drawable bounds' top-left corner; returning false leaves the event unconsumed.
 */
package com.dramevo.tools.batterysaver;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class TrickleChargeTouchListener implements View.OnTouchListener {
    final ChargingActivity activity;

    TrickleChargeTouchListener(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Rect bounds = this.activity.trickleChargeImage.getDrawable().getBounds();
        this.activity.showPopUp(this.activity.trickleChargeImage, bounds.left, bounds.top, "tricklecharge");
        return false;
    }
}
