/*
 * Service interface with a single telemetry call, which a_2 implements as a binder proxy.
 */
package com.google.android.gms.common.internal.o;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

public interface b_2 extends IInterface {
  void t(TelemetryData data) throws RemoteException;
}
