/*
 * Supplies the okhttp3.Dns resolver from NetworkModule.provideDns(). get() delegates to the static
 * helper, which needs nothing but the module and throws if the module returns null. A Dns of this
 * type is one input of the default OkHttpClient factory.
 */
package renlabex.di.data.network;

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
    return provideDns(module);
  }

  public static NetworkModule_ProvideDnsFactory create(NetworkModule module) {
    return new NetworkModule_ProvideDnsFactory(module);
  }

  /**
   * Proxies {@link NetworkModule#provideDns()}.
   */
  public static Dns provideDns(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDns());
  }
}
