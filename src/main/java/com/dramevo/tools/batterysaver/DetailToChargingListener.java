/*
 * Switches from DetailActivity to ChargingActivity on click, closing the detail screen rather than
 * leaving it on the back stack.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class DetailToChargingListener implements
android.view.View.OnClickListener {

final DetailActivity activity;

DetailToChargingListener(DetailActivity activity) {
this.activity = activity;
}

@Override
public void onClick(View view) {
Intent intent = new Intent(activity, ChargingActivity.class);
activity.startActivity(intent);
activity.finish();
// Passing 0 for both animations suppresses the transition, so the tabs swap without a slide.
activity.overridePendingTransition(0, 0);
}
}
