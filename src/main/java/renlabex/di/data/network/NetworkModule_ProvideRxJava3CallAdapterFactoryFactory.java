/*
 * Supplies the Retrofit CallAdapter.Factory from NetworkModule.provideRxJava3CallAdapterFactory().
 * get() delegates to the static helper, which takes only the module and throws if the module
 * returns null. CallAdapter.Factory is the element type of the call adapter sets that the Retrofit
 * factories in this package take.
 */
package renlabex.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.CallAdapter;

public final class NetworkModule_ProvideRxJava3CallAdapterFactoryFactory implements Factory<CallAdapter.Factory> {
  private final NetworkModule module;

  public NetworkModule_ProvideRxJava3CallAdapterFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public CallAdapter.Factory get() {
    // Every call invokes the module method anew; no adapter factory is stored here.
    return provideRxJava3CallAdapterFactory(module);
  }

  public static NetworkModule_ProvideRxJava3CallAdapterFactoryFactory create(NetworkModule module) {
    return new NetworkModule_ProvideRxJava3CallAdapterFactoryFactory(module);
  }

  /**
   * Proxies {@link NetworkModule#provideRxJava3CallAdapterFactory()}.
   */
  public static CallAdapter.Factory provideRxJava3CallAdapterFactory(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRxJava3CallAdapterFactory());
  }
}
