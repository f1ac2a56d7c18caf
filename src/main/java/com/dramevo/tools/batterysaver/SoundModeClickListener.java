package com.dramevo.tools.batterysaver;

import android.media.AudioManager;
import android.util.Log;
import android.view.View;

class SoundModeClickListener implements View.OnClickListener {
	final OptimizeActivity activity;

	SoundModeClickListener(OptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A deviceSizeFlag of 3 or more makes this button change volume levels instead of the
		// ringer mode.
		if (activity.deviceSizeFlag >= 3) {
			// Cycle the media and notification volume through four steps
			activity.ringerMode = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			Log.e("sound_mode", activity.ringerMode + "");
			// Only the music volume is read, and the notification volume is set to match. The
			// steps are 7 or more to 0, 0 to 2, 1–2 to 4 and 3–6 to 7, and the icon shows the new
			// level.
			if (activity.ringerMode >= 7) {
				activity.silentModeButton.setBackgroundResource(R.drawable.silent_32);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
			} else if (activity.ringerMode <= 0) {
				activity.silentModeButton.setBackgroundResource(R.drawable.sound_1_32);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 2, 0);
			} else if (activity.ringerMode <= 2) {
				activity.silentModeButton.setBackgroundResource(R.drawable.sound_2_32);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 4, 0);
			} else if (activity.ringerMode <= 4 || activity.ringerMode < 7) {
				activity.silentModeButton.setBackgroundResource(R.drawable.sound_3_32);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 7, 0);
			}
		} else {
			// Cycle the ringer mode: normal -> silent -> vibrate -> normal
			activity.ringerMode = activity.audioManager.getRingerMode();
			// The new mode is also saved under "sound_mode", and commit() writes it synchronously on
			// the click thread. From Android N on, a change into or out of silent without
			// notification policy access throws SecurityException: the ringer, icon and stored
			// mode then stay as they were.
			try {
				if (activity.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
					activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
					activity.silentModeButton.setBackgroundResource(R.drawable.silent_32);
					activity.preferencesEditor.putInt("sound_mode", AudioManager.RINGER_MODE_SILENT);
					activity.preferencesEditor.commit();
				} else if (activity.ringerMode == AudioManager.RINGER_MODE_SILENT) {
					activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
					activity.silentModeButton.setBackgroundResource(R.drawable.vibrate_32);
					activity.preferencesEditor.putInt("sound_mode", AudioManager.RINGER_MODE_VIBRATE);
					activity.preferencesEditor.commit();
				} else if (activity.ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
					activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					activity.silentModeButton.setBackgroundResource(R.drawable.sound_3_32);
					activity.preferencesEditor.putInt("sound_mode", AudioManager.RINGER_MODE_NORMAL);
					activity.preferencesEditor.commit();
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
	}
}
