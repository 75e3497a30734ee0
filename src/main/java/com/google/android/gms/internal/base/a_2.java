/*
 * Base for a service-side binder stub: the constructor registers this object under its descriptor
 * so queryLocalInterface in the same process returns it, and subclasses handle calls in K0.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class a_2 extends Binder implements IInterface {
  protected a_2(String descriptor) {
    this.attachInterface(this, descriptor);
  }

  protected abstract boolean K0(int code, Parcel data, Parcel reply, int flags) throws RemoteException;

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    boolean handled;
    // Codes above 16777215 go to Binder's own handling and reach K0 only if it returns false.
    // Lower codes must carry this descriptor as the interface token, or enforceInterface throws
    // SecurityException.
    if (code > 16777215) {
      handled = super.onTransact(code, data, reply, flags);
    } else {
      data.enforceInterface(this.getInterfaceDescriptor());
      handled = false;
    }

    if (handled) {
      return true;
    } else {
      return this.K0(code, data, reply, flags);
    }
  }
}
