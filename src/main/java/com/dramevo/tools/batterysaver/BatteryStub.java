/*
 * Server side of a Binder for IBattery: subclasses supply getLevel and refresh, and onTransact
 * decodes each incoming call by its code and writes the reply.
 */
package com.dramevo.tools.batterysaver;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BatteryStub extends Binder implements IBattery {

	/**
	 * This is just the uniquely assigned descriptor text to identify the
	 * parcel/stub (not the object)
	 */
	private static final String DESCRIPTOR = "com.dramevo.tools.batterysaver.IBattery";

	public BatteryStub() {
		// Registers this object under DESCRIPTOR so an in-process queryLocalInterface lookup
		// returns it directly.
		this.attachInterface(this, DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
 @Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {

		switch (code) {
		case INTERFACE_TRANSACTION:
		{
			reply.writeString(DESCRIPTOR);
			return true;
		}

		case 1:
		{
			// Callers must write DESCRIPTOR first; enforceInterface throws if the token doesn't
			// match.
			data.enforceInterface(DESCRIPTOR);
			int _r = this.getLevel();
			reply.writeNoException();
			reply.writeInt(_r);
			return true;
		}
		case 2:
		{
			data.enforceInterface(DESCRIPTOR);
			this.refresh();
			reply.writeNoException();
			return true;
		}
		}
		// Codes other than the interface query, 1 and 2 fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);

	}
}
