/*
 * Base for binder proxies: o starts a parcel with the descriptor's interface token, callers append
 * arguments, and u, w or K0 sends it over the held binder. Each of the three recycles the outgoing
 * parcel, so it must not be used after the call.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class b_2 implements IInterface {
  private final IBinder a;
  private final String b;

  protected b_2(IBinder binder, String descriptor) {
    this.a = binder;
    this.b = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return this.a;
  }

  protected final Parcel o() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(this.b);
    return parcel;
  }

  /**
   * Two-way call that returns the reply for the caller to read and recycle; readException rethrows
   * any exception the service wrote into the reply.
   */
  protected final Parcel u(int code, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();

    try {
      this.a.transact(code, data, reply, 0);
      reply.readException();
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }

    return reply;
  }

  /**
   * Flag 1 is FLAG_ONEWAY: the call returns without a reply and without waiting for the service.
   */
  protected final void K0(int code, Parcel data) throws RemoteException {
    try {
      this.a.transact(code, data, (Parcel)null, 1);
    } finally {
      data.recycle();
    }

  }

  /**
   * Two-way call whose reply is only checked for a remote exception and then recycled.
   */
  protected final void w(int code, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();

    try {
      this.a.transact(code, data, reply, 0);
      reply.readException();
    } finally {
      data.recycle();
      reply.recycle();
    }

  }
}
