/*
 * Exposes the module's okhttp3.Dns as a Dagger binding. get() forwards to the static provideDns,
 * which calls the module and throws NullPointerException if it yields null.
 */
package com.renlabex.common.android.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Dns;

public final class NetworkModule_ProvideDnsFactory implements Factory<Dns> {
  private final NetworkModule module;

  public NetworkModule_ProvideDnsFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Dns get() {
    // No caching happens here; each call asks the module again.
    return provideDns(module);
  }

  public static NetworkModule_ProvideDnsFactory create(NetworkModule module) {
    return new NetworkModule_ProvideDnsFactory(module);
  }

  public static Dns provideDns(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDns());
  }
}
