/*
 * Builds a GooglePlayProviderInstaller from NetworkModule, passing it an Android Context that is
 * only resolved when needed. Each get call fetches the context from its Provider and then calls
 * provideProviderInstaller, and this factory keeps no installer between calls.
 */
package com.renlabex.common.android.di.data.network;

import android.content.Context;

import com.renlabex.common.android.data.api.util.GooglePlayProviderInstaller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideProviderInstallerFactory
    implements Factory<GooglePlayProviderInstaller> {
  private final NetworkModule module;

  /**
   * Held as a Provider, so the Context is not resolved until get runs.
   */
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideProviderInstallerFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GooglePlayProviderInstaller get() {
    return provideProviderInstaller(module, contextProvider.get());
  }

  public static NetworkModule_ProvideProviderInstallerFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideProviderInstallerFactory(module, contextProvider);
  }

  public static GooglePlayProviderInstaller provideProviderInstaller(
      NetworkModule instance, Context context) {
    // Throws if the module returns null instead of an installer.
    return Preconditions.checkNotNullFromProvides(instance.provideProviderInstaller(context));
  }
}
