/*
 * Supplies a RemoteConfigurableStore by calling provideRemoteConfigurableStore on a StorageModule
 * instance, with a Gson from its provider. Unlike the SessionModule.Companion factories, this one
 * must hold the module object, because the provide method is an instance method of StorageModule.
 */
package renlabex.di.data;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.persistence.remoteconfig.RemoteConfigurableStore;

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
    return provideRemoteConfigurableStore(module, gsonProvider.get());
  }

  public static StorageModule_ProvideRemoteConfigurableStoreFactory create(StorageModule module,
      Provider<Gson> gsonProvider) {
    return new StorageModule_ProvideRemoteConfigurableStoreFactory(module, gsonProvider);
  }

  public static RemoteConfigurableStore provideRemoteConfigurableStore(StorageModule instance,
      Gson gson) {
    // If the module returns a null store, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteConfigurableStore(gson));
  }
}
