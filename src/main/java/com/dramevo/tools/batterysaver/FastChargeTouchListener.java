/*
 * On every touch event of the fast-charge image, shows ChargingActivity's fast-charge popup at the
 * drawable bounds' top-left corner; returning false leaves the event unconsumed.
 */
package com.dramevo.tools.batterysaver;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class FastChargeTouchListener implements View.OnTouchListener {
    final ChargingActivity activity;

    FastChargeTouchListener(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Rect bounds = this.activity.fastChargeImage.getDrawable().getBounds();
        this.activity.showPopUp(this.activity.fastChargeImage, bounds.left, bounds.top, "fastcharge");
        return false;
    }
}
