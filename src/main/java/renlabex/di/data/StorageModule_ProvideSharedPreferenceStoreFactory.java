/*
 * Supplies the SharedPreferenceStore by calling StorageModule.provideSharedPreferenceStore with a
 * Context and a Gson. The user preference service factory in this package takes this store type as
 * an input. get() reuses the module instance given to the constructor and asks both providers
 * again on every call, so any caching lies in the providers or the module.
 */
package renlabex.di.data;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.persistence.sharedpreferences.SharedPreferenceStore;

public final class StorageModule_ProvideSharedPreferenceStoreFactory implements Factory<SharedPreferenceStore> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public StorageModule_ProvideSharedPreferenceStoreFactory(StorageModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SharedPreferenceStore get() {
    return provideSharedPreferenceStore(module, contextProvider.get(), gsonProvider.get());
  }

  public static StorageModule_ProvideSharedPreferenceStoreFactory create(StorageModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new StorageModule_ProvideSharedPreferenceStoreFactory(module, contextProvider, gsonProvider);
  }

  public static SharedPreferenceStore provideSharedPreferenceStore(StorageModule instance,
      Context context, Gson gson) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // consumers never get a null store.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferenceStore(context, gson));
  }
}
