package com.google.android.gms.common.internal.o;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zaaa;
import com.google.android.gms.internal.base.c_2;

/**
 * Client-side proxy that sends telemetry calls through the binder under the service descriptor.
 */
public final class a_2 extends com.google.android.gms.internal.base.b_2 implements b_2 {
  a_2(IBinder binder) {
    super(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
  }

  @Override
  public final void t(zaaa data) throws RemoteException {
    // The parcel starts with the interface token. K0 sends transaction 1 one-way and then recycles
    // the parcel.
    Parcel parcel = o();
    c_2.c(parcel, data);
    K0(1, parcel);
  }
}
