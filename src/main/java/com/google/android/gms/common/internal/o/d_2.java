/*
 * Telemetry API handle: the static block builds the API k, named "ClientTelemetry.API", from the
 * builder f_2 and key i, and the constructor passes k to the superclass. t wraps a remote call in
 * a request built with p.a and hands it to b, whose result it returns.
 */
package com.google.android.gms.common.internal.o;

import android.content.Context;

import com.google.android.gms.common.api.internal.n;
import com.google.android.gms.common.api.internal.p;
import com.google.android.gms.common.internal.q;
import com.google.android.gms.common.internal.zaaa;

public final class d_2 extends com.google.android.gms.common.api.e_2<com.google.android.gms.common.api.a_2.d_2.c_2> implements q {
  private static final com.google.android.gms.common.api.a_2.g_2<e_2> i = new com.google.android.gms.common.api.a_2.g_2<>();
  private static final com.google.android.gms.common.api.a_2.a_3<e_2, com.google.android.gms.common.api.a_2.d_2.c_2> j = new f_2();
  private static final com.google.android.gms.common.api.a_2<com.google.android.gms.common.api.a_2.d_2.c_2> k;

  static {
    k = new com.google.android.gms.common.api.a_2<>("ClientTelemetry.API", d_2.j, d_2.i);
  }

  public d_2(Context context) {
    super(context, k, com.google.android.gms.common.api.a_2.d_2.b, com.google.android.gms.common.api.e_2.a_2.c);
  }

  @Override
  public final e.d.a.a.f.e_2<Void> t(zaaa data) {
    p.a_2 builder = p.a();
    builder.d(com.google.android.gms.internal.base.d_2.a);
    builder.c(false);
    // The lambda casts client.A() to the service interface b_2 and calls t. source.c(null) runs
    // only after t returns, so a RemoteException skips it.
    builder.b((n<e_2, e.d.a.a.f.f_2>)(client, source) -> {
      ((b_2)client.A()).t(data);
      source.c((Void)null);
    });
    return this.b(builder.a());
  }
}
