/*
 * Supplies the GooglePlayProviderInstaller that NetworkModule creates from an Android Context.
 * get() resolves the Context from its provider and passes it, with the module, to the static
 * helper. The helper calls provideProviderInstaller and throws if the result is null. An installer
 * of this type is one argument the default OkHttpClient factory resolves before building a client.
 */
package renlabex.di.data.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.api.util.GooglePlayProviderInstaller;

public final class NetworkModule_ProvideProviderInstallerFactory implements Factory<GooglePlayProviderInstaller> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideProviderInstallerFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GooglePlayProviderInstaller get() {
    // A new module call happens on each get(); nothing is cached here.
    return provideProviderInstaller(module, contextProvider.get());
  }

  public static NetworkModule_ProvideProviderInstallerFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideProviderInstallerFactory(module, contextProvider);
  }

  /** Proxies {@link NetworkModule#provideProviderInstaller}. */
  public static GooglePlayProviderInstaller provideProviderInstaller(
      NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideProviderInstaller(context));
  }
}
