/*
 * Supplies a Retrofit Converter.Factory that NetworkModule builds from a Gson instance. get()
 * resolves Gson from its provider and passes it, with the module, to the static helper. The helper
 * calls provideGsonConverterFactory and rejects a null result.
 */
package renlabex.di.data.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Converter;

public final class NetworkModule_ProvideGsonConverterFactoryFactory implements Factory<Converter.Factory> {
  private final NetworkModule module;

  /**
   * The Gson configuration used for conversion is whatever this provider supplies; this class only
   * forwards it.
   */
  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideGsonConverterFactoryFactory(
      NetworkModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    return provideGsonConverterFactory(module, gsonProvider.get());
  }

  public static NetworkModule_ProvideGsonConverterFactoryFactory create(NetworkModule module, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideGsonConverterFactoryFactory(module, gsonProvider);
  }

  /** Proxies {@link NetworkModule#provideGsonConverterFactory}. */
  public static Converter.Factory provideGsonConverterFactory(NetworkModule instance, Gson gson) {
    // A null converter factory from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideGsonConverterFactory(gson));
  }
}
