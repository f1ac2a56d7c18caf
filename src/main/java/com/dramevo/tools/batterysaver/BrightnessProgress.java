package com.dramevo.tools.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Brightness picker opened for a result by CustomizedMode. The SeekBar runs 0-255 like the system
 * setting; BrightnessSeekBarListener sends the percent back in the flags of the starting intent.
 */
public class BrightnessProgress extends Activity {
    int progressValue;
    float brightness;
    int percent;
    TextView percentText;
    Intent resultIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_brightness_progress);
        resultIntent = getIntent();
        SeekBar seekBar = (SeekBar) findViewById(R.id.sbbrightness);
        percentText = (TextView) findViewById(R.id.txtpercent);
        seekBar.setMax(255);
        progressValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 63);
        seekBar.setProgress(progressValue);
        percentText.setText(progressValue * 100 / 255 + " %");
        seekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
    }
}
