package com.google.android.gms.common.internal.o;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.k;

/**
 * Creates a new e_2 client from the given context, looper, settings, callbacks and listener on
 * each call.
 */
final class f_2 extends com.google.android.gms.common.api.a_2.a_3 {
  @Override
  public final com.google.android.gms.common.api.a_2.f_2 b(Context context, Looper looper,
      com.google.android.gms.common.internal.e_2 settings, Object apiOptions,
      com.google.android.gms.common.api.internal.d_2 callbacks, k listener) {
    com.google.android.gms.common.api.a_2.d_2.c_2 options = (com.google.android.gms.common.api.a_2.d_2.c_2)apiOptions;
    return new e_2(context, looper, settings, callbacks, listener);
  }
}
