package com.google.android.gms.common.internal.o;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

/**
 * Binder client for the telemetry service, created by f_2.
 */
public final class e_2 extends com.google.android.gms.common.internal.f_2 {
  public e_2(Context context, Looper looper, com.google.android.gms.common.internal.e_2 settings,
      com.google.android.gms.common.api.internal.d_2 callbacks, com.google.android.gms.common.api.internal.k listener) {
    super(context, looper, 270, settings, callbacks, listener);
  }

  @Override
  protected final IInterface r(IBinder binder) {
    // A null binder yields no interface.
    if (binder == null) {
      return null;
    } else {
      // A binder in the same process returns its own b_2 directly. Any other binder is wrapped in
      // the a_2 proxy.
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
      return localInterface instanceof b_2 ? (b_2)localInterface : new a_2(binder);
    }
  }

  @Override
  public final Feature[] u() {
    return com.google.android.gms.internal.base.d_2.b;
  }

  /**
   * Must equal the descriptor in r and a_2. Otherwise the local-interface lookup and the interface
   * token check will not match.
   */
  @Override
  protected final String B() {
    return "com.google.android.gms.common.internal.service.IClientTelemetryService";
  }

  @Override
  protected final String C() {
    return "com.google.android.gms.common.telemetry.service.START";
  }

  @Override
  public final int h() {
    return 203390000;
  }

  @Override
  protected final boolean F() {
    return true;
  }
}
