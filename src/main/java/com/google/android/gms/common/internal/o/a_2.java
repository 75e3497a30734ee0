/*
 * Proxy that sends telemetry data across the binder to the service whose descriptor is passed in
 * the constructor.
 */
package com.google.android.gms.common.internal.o;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.base.zac;

public final class a_2 extends com.google.android.gms.internal.base.b_2 implements b_2 {
  a_2(IBinder binder) {
    super(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
  }

  @Override
  public final void t(TelemetryData data) throws RemoteException {
    Parcel parcel = o();
    zac.zac(parcel, data);
    // One-way call with code 1: K0 returns without waiting for the service and recycles the
    // parcel.
    K0(1, parcel);
  }
}
