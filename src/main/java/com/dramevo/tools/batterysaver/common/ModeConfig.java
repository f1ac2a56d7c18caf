/*
 * Holds one mode's wanted device state: flags for Wi-Fi, Bluetooth, silent and vibrate ringer,
 * mobile data, airplane mode, auto-sync and GPS, plus a brightness value and a timeout index. The
 * apply listener reads its flags and brightness, then serializes the whole object with Gson into
 * preferences.
 */
package com.dramevo.tools.batterysaver.common;

public class ModeConfig {


	boolean wifiEnabled;
	
	boolean bluetoothEnabled;

	/**
	 * The apply step treats this as a percent. It divides the value by 100 for the window and
	 * scales it to 0 to 255 for the system setting.
	 */
	int brightness;

	int timeoutIndex;
	
	boolean silentMode;

	boolean vibrateMode;
	
	boolean mobileData;

	boolean airplaneMode;

	boolean autoSync;

	/**
	 * gpsEnabled has a setter but no getter here. The apply step sets it to true before each save,
	 * so it reaches storage only through the Gson JSON.
	 */
	boolean gpsEnabled;

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public void setGpsEnabled(boolean gpsEnabled)
	{
		this.gpsEnabled = gpsEnabled;
	}



	public boolean getWifiEnabled() {
		return wifiEnabled;
	}

	public void setTimeoutIndex(int timeoutIndex) {
		this.timeoutIndex = timeoutIndex;
	}


	public void setWifiEnabled(boolean wifiEnabled) {
		this.wifiEnabled = wifiEnabled;
	}


	public boolean getBluetoothEnabled() {
		return bluetoothEnabled;
	}

	public void setBluetoothEnabled(boolean bluetoothEnabled) {
		this.bluetoothEnabled = bluetoothEnabled;
	}

	public boolean getSilentMode() {
		return silentMode;
	}

	public void setSilentMode(boolean silentMode) {
		this.silentMode = silentMode;
	}

	public boolean getVibrateMode() {
		return vibrateMode;
	}

	public void setVibrateMode(boolean vibrateMode) {
		this.vibrateMode = vibrateMode;
	}

	public boolean getAutoSync() {
		return autoSync;
	}

	public void setAutoSync(boolean autoSync) {
		this.autoSync = autoSync;
	}

	public int getBrightness() {
		return brightness;
	}

	public void setMobileData(boolean mobileData) {
		this.mobileData = mobileData;
	}

	public int getTimeoutIndex() {
		return timeoutIndex;
	}

	public void setAirplaneMode(boolean airplaneMode) {
		this.airplaneMode = airplaneMode;
	}

	public boolean getMobileData() {
		return mobileData;
	}

	public boolean getAirplaneMode() {
		return airplaneMode;
	}

}
