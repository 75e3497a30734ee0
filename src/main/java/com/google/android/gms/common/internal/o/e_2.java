/*
 * Client for the telemetry service. GmsClient binds using the start action and descriptor returned
 * here, then passes the resulting binder to createServiceInterface. f_2 builds this client, and
 * the calls made by d_2 reach the service through the b_2 that createServiceInterface returns.
 */
package com.google.android.gms.common.internal.o;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class e_2 extends com.google.android.gms.common.internal.GmsClient {
  public e_2(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings settings,
      com.google.android.gms.common.api.internal.ConnectionCallbacks callbacks, com.google.android.gms.common.api.internal.OnConnectionFailedListener listener) {
    super(context, looper, 270, settings, callbacks, listener);
  }

  @Override
  protected final IInterface createServiceInterface(IBinder binder) {
    // A null binder yields no interface. Otherwise, an object in the same process that implements
    // b_2 is used directly, and any other binder is wrapped in the a_2 proxy.
    if (binder == null) {
      return null;
    } else {
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
      return localInterface instanceof b_2 ? (b_2)localInterface : new a_2(binder);
    }
  }

  @Override
  public final Feature[] getApiFeatures() {
    return com.google.android.gms.internal.base.zad.zab;
  }

  /**
   * Must equal the descriptor in createServiceInterface and a_2. Otherwise the local-interface lookup and the interface
   * token check will not match.
   */
  @Override
  protected final String getServiceDescriptor() {
    return "com.google.android.gms.common.internal.service.IClientTelemetryService";
  }

  @Override
  protected final String getStartServiceAction() {
    // Intent action that GmsClient uses to find and bind the service.
    return "com.google.android.gms.common.telemetry.service.START";
  }

  @Override
  public final int getMinApkVersion() {
    return 203390000;
  }

  @Override
  protected final boolean getUseDynamicLookup() {
    return true;
  }
}
