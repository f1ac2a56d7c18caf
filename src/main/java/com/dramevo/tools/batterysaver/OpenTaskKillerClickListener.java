/*
 * Moves from ChargingActivity to TaskKiller on click, finishing the charging screen and passing 0,
 * 0 to overridePendingTransition so the switch has no animation.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class OpenTaskKillerClickListener implements View.OnClickListener {
    final ChargingActivity activity;

    OpenTaskKillerClickListener(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, TaskKiller.class));
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
    }
}
