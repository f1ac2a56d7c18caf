/*
 * On every touch event of the full-charge image, shows ChargingActivity's full-charge popup at the
 * drawable bounds' top-left corner; returning false leaves the event unconsumed.
 */
package com.dramevo.tools.batterysaver;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class FullChargeTouchListener implements View.OnTouchListener {
    final ChargingActivity activity;

    FullChargeTouchListener(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Rect bounds = this.activity.fullChargeImage.getDrawable().getBounds();
        this.activity.showPopUp(this.activity.fullChargeImage, bounds.left, bounds.top, "fullcharge");
        return false;
    }
}
