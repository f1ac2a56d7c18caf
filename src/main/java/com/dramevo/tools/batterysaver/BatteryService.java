/*
 * Registers a receiver for battery-changed broadcasts when created and unregisters it and cancels
 * the notification with notificationId when destroyed. Each start command calls refresh, which
 * replays the current sticky battery intent through that same receiver. The service holds the
 * preferences, the BatteryState and BatteryPredictor, and helpers that build the notification
 * layout and post alerts.
 */
package com.dramevo.tools.batterysaver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.dramevo.tools.batterysaver.common.BatteryHelper;

/**
 * Keeps BatteryStatusReceiver2 registered for battery broadcasts, which posts the ongoing
 * notification, the alerts and the time estimates. Started by MainActivity.
 */
public class BatteryService extends Service {
    static boolean plugFlag, unpluggedFlag, temperatureFlag, lowBatteryFlag;
    static long nextMemoryAlertTime;
    static int updateOptions;
    /**
     * Static so it can be read without a service instance; onCreate sets it to the same object as
     * preferences, and it is null before the first onCreate.
     */
    static SharedPreferences settings;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    boolean soundEnabled, startFlag, modeFlag;
    int mode, batteryPercent;
    String modeStatus, modeName;
    BatteryHelper prefsHelper;
    NotificationManager notificationManager;
    int notificationId = 1001;
    BatteryState batteryState;
    BatteryPredictor predictor;
    private BatteryStatusReceiver2 receiver;

    static int getBatteryIcon(Context context, int level) {
        // The context is not used; a level of 29 gives battery_low and 30 gives icon_notify.
        return level < 30 ? R.drawable.battery_low : R.drawable.icon_notify;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        settings = preferences;
        prefsHelper = new BatteryHelper();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        batteryState = new BatteryState();
        predictor = new BatteryPredictor();
        receiver = new BatteryStatusReceiver2(this);
        // Registered last, after every field is set, because a sticky battery broadcast can reach
        // the receiver right after registration.
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        refresh();
        // START_STICKY has the system restart a killed service and call this again, possibly with
        // a null intent; refresh never reads the intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        notificationManager.cancel(notificationId);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder wrapping this service.
        return new BatteryServiceBinder(this);
    }

    int getBatteryLevel() {
        return batteryPercent;
    }

    /**
     * Runs the receiver on the current sticky battery broadcast, so the notification shows the
     * latest mode and level.
     */
    void refresh() {
        // With a null receiver nothing is registered; the call only returns the last sticky
        // battery intent, or null if none has been sent.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            // Calls onReceive directly on the caller's thread, not through the broadcast system.
            receiver.onReceive(this, batteryIntent);
        }
    }

    void showAlert(Context context, String msg, int drawableRes) {
        Intent mainActivityIntent = new Intent(context, MainActivity.class);
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every alert reuse one PendingIntent that
        // opens MainActivity.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(drawableRes)
                .setContentTitle(context.getString(R.string.app_name)).setContentText(msg).setAutoCancel(true)
                .setContentIntent(pIntent);
        if (soundEnabled) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        // Each kind of alert has its own id, its icon's resource id, so one alert doesn't hide another.
        notificationManager.notify(drawableRes, builder.build());
    }

    RemoteViews buildContentView(Context context, PendingIntent pIntent, String label, String time, int level, int temperature, int iconRes) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_battery);
        views.setImageViewResource(R.id.notify_icon, iconRes);
        views.setTextViewText(R.id.notify_mode, modeName + ": " + modeStatus);
        views.setTextViewText(R.id.notify_label, label);
        views.setTextViewText(R.id.notify_time, time);
        views.setTextViewText(R.id.notify_level, level + "%");
        // Temperature comes in tenths of a degree, so 325 shows as "32.5℃".
        views.setTextViewText(R.id.notify_temperature, temperature / 10f + "℃");
        views.setOnClickPendingIntent(R.id.notify_root, pIntent);
        return views;
    }
}
