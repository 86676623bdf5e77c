/*
 * Builds the RemoteConfigurableStore for Dagger from StorageModule and a Gson dependency. The
 * factory stores the module and a Gson Provider at construction. On each get() it pulls a Gson
 * from that provider and passes it to the static provider method, which calls the module and
 * null-checks the result.
 */
package com.renlabex.common.android.di.data;

import com.google.gson.Gson;
import com.renlabex.common.android.data.persistence.remoteconfig.RemoteConfigurableStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideRemoteConfigurableStoreFactory implements Factory<RemoteConfigurableStore> {
  private final StorageModule module;

  private final Provider<Gson> gsonProvider;

  public StorageModule_ProvideRemoteConfigurableStoreFactory(StorageModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RemoteConfigurableStore get() {
    // The Gson provider is queried on every call, so a different Gson may be supplied each time
    // unless that binding reuses one instance.
    return provideRemoteConfigurableStore(module, gsonProvider.get());
  }

  public static StorageModule_ProvideRemoteConfigurableStoreFactory create(StorageModule module,
      Provider<Gson> gsonProvider) {
    return new StorageModule_ProvideRemoteConfigurableStoreFactory(module, gsonProvider);
  }

  public static RemoteConfigurableStore provideRemoteConfigurableStore(StorageModule instance,
      Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteConfigurableStore(gson));
  }
}
