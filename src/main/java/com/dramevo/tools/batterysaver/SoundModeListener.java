/*
 * Click handler that changes sound settings in two separate steps. First, from API 24, it checks
 * notification policy access and, when access is missing, opens that settings screen with a
 * reminder toast. Then, whatever the first step did, it takes one of two paths. When the
 * activity's deviceSizeClass is 3 or more, it steps the music and notification volume through four
 * levels. Otherwise it cycles the ringer mode and stores the result under "sound_mode".
 */
package com.dramevo.tools.batterysaver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class SoundModeListener implements View.OnClickListener {
	final MainActivity activity;

	SoundModeListener(MainActivity mainactivity) {
		super();
		this.activity = mainactivity;
	}

	public void onClick(View view) {
		try{
			
			 NotificationManager notificationManager =(NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			  // Because && short-circuits, the access check runs only on API 24 and up; below
			  // that, no prompt is shown.
			  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && 
					  !notificationManager.isNotificationPolicyAccessGranted())
			  {
				//If not granted, intent to permission screen
				    Intent intent = new Intent(android.provider.Settings.
				        ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
				    activity.startActivity(intent);

				    // The two long toasts queue one after the other, which keeps the message on
				    // screen about twice as long.
				    for(int i=0;i<2;i++){
				    	Toast.makeText(activity, "To use this feature please turn on Access for Battery Saver", Toast.LENGTH_LONG).show();
				    }
				    
				}


		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// A failure in the access check above is only printed and does not stop this step.
		try
		{
			if (activity.deviceSizeClass >= 3) {
				activity.soundLevel = activity.audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				Log.e("sound_mode", "" + activity.soundLevel);
				// Volume steps: 7 or more goes to 0, 0 goes to 2, 1–2 goes to 4, and 3–6 goes to
				// 7. For example, level 5 becomes 7 with the sound_3 icon. The notification stream
				// is set to the same value, and flag 0 shows no volume UI.
				if (activity.soundLevel >= 7)
				{
					activity.soundIcon.setImageResource(R.drawable.silent_32);
					activity.audioManager.setStreamVolume(
							AudioManager.STREAM_MUSIC, 0, 0);
					activity.audioManager.setStreamVolume(
							AudioManager.STREAM_NOTIFICATION, 0, 0);
				} else if (activity.soundLevel <= 0)
				{
					activity.soundIcon.setImageResource(R.drawable.sound_1_32);
					activity.audioManager.setStreamVolume(
							AudioManager.STREAM_MUSIC, 2, 0);
					activity.audioManager.setStreamVolume(
							AudioManager.STREAM_NOTIFICATION, 2, 0);
				} else if (activity.soundLevel <= 2)
				{
					activity.soundIcon.setImageResource(R.drawable.sound_2_32);
					activity.audioManager.setStreamVolume(
							AudioManager.STREAM_MUSIC, 4, 0);
					activity.audioManager.setStreamVolume(
							AudioManager.STREAM_NOTIFICATION, 4, 0);
				} else if (activity.soundLevel <= 4
						|| activity.soundLevel < 7)
				{
					// The condition reduces to "below 7", which after the earlier branches means 3
					// to 6.
					activity.soundIcon.setImageResource(R.drawable.sound_3_32);
					activity.audioManager.setStreamVolume(
							AudioManager.STREAM_MUSIC, 7, 0);
					activity.audioManager.setStreamVolume(
							AudioManager.STREAM_NOTIFICATION, 7, 0);
				}
			} else
			{

				activity.soundLevel = activity.audioManager.getRingerMode();
				// The ringer cycles normal → silent → vibrate → normal. The stored "sound_mode" is
				// 0, 1 or 2 for the new state. The ringer is set first: if that throws (no
				// notification policy access), the icon and the stored mode stay as they were.
				if (activity.soundLevel == AudioManager.RINGER_MODE_NORMAL)
				{
					activity.audioManager
							.setRingerMode(AudioManager.RINGER_MODE_SILENT);
					activity.soundIcon.setImageResource(R.drawable.silent_32);
					activity.preferencesEditor.putInt("sound_mode", AudioManager.RINGER_MODE_SILENT);
					activity.preferencesEditor.commit();
				} else if (activity.soundLevel == AudioManager.RINGER_MODE_SILENT)
				{
					activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
					activity.soundIcon.setImageResource(R.drawable.vibrate_32);
					activity.preferencesEditor.putInt("sound_mode", AudioManager.RINGER_MODE_VIBRATE);
					activity.preferencesEditor.commit();
				} else if (activity.soundLevel == AudioManager.RINGER_MODE_VIBRATE)
				{
					activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					activity.soundIcon.setImageResource(R.drawable.sound_3_32);
					activity.preferencesEditor.putInt("sound_mode", AudioManager.RINGER_MODE_NORMAL);
					activity.preferencesEditor.commit();
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}
}
