package com.dramevo.tools.batterysaver;

import android.os.IInterface;

/**
 * Defines an interface with which clients can relate to this service
 */
public interface IBattery extends IInterface {

	/**
	 * Transaction code 1 in BatteryStub. Reordering the methods must keep the codes in sync.
	 */
	public int getLevel();

	public void refresh();
}
