/*
 * Drives the brightness seek bar on the BrightnessProgress screen. It keeps a percent label live
 * while dragging, and on release it keeps progress at 10 or above, computes brightness on a 0 to 1
 * scale, and returns the percent to the caller as the activity result.
 */
package com.dramevo.tools.batterysaver;

import android.app.Activity;
import android.util.Log;
import android.widget.SeekBar;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BrightnessProgress owner;

    BrightnessSeekBarListener(BrightnessProgress owner) {
        this.owner = owner;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing at 10 or below snaps the bar to 10, so brightness never ends below 10/255.
        if (this.owner.progressValue <= 10) {
            this.owner.progressValue = 10;
            seekBar.setProgress(this.owner.progressValue);
        }
        // Example: progress 51 gives brightness 0.2 and percent 20.
        this.owner.brightness = this.owner.progressValue / 255f;
        Log.e("brighnessvalue", this.owner.brightness + "");
        this.owner.percent = (this.owner.progressValue * 100) / 255;
        this.owner.percentText.setText(this.owner.percent + " %");
        // The percent travels back to the caller in the result intent's flags field.
        this.owner.resultIntent.setFlags(this.owner.percent);
        this.owner.setResult(Activity.RESULT_OK, this.owner.resultIntent);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.owner.percent = (this.owner.progressValue * 100) / 255;
        this.owner.percentText.setText(this.owner.percent + " %");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.owner.progressValue = progress;
        // progressValue keeps the raw position; only the displayed percent adds 10 at 10 or below,
        // so progress 5 shows (15 × 100) / 255 = 5 %.
        if (this.owner.progressValue <= 10) {
            progress += 10;
        }
        this.owner.percent = (progress * 100) / 255;
        this.owner.percentText.setText(this.owner.percent + " %");
    }
}
