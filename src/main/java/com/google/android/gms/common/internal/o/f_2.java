/*
 * Client builder for the telemetry API in d_2: buildClient creates an e_2, passing context,
 * looper, settings, callbacks and listener straight through.
 */
package com.google.android.gms.common.internal.o;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

final class f_2 extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
  @Override
  public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper,
      com.google.android.gms.common.internal.ClientSettings settings, Object apiOptions,
      com.google.android.gms.common.api.internal.ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
    // The cast accepts null but throws ClassCastException for any options other than NoOptions.
    com.google.android.gms.common.api.Api.ApiOptions.NoOptions options = (com.google.android.gms.common.api.Api.ApiOptions.NoOptions)apiOptions;
    return new e_2(context, looper, settings, callbacks, listener);
  }
}
