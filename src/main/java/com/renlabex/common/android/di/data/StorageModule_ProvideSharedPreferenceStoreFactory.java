/*
 * Wires SharedPreferenceStore into the graph from StorageModule, a Context and a Gson. The two
 * providers are stored when the factory is built and are read only when get() runs, so their own
 * dependencies are resolved at that point. get() forwards the resolved values to the static
 * method, whose null check turns a null module result into an immediate NullPointerException.
 */
package com.renlabex.common.android.di.data;

import android.content.Context;

import com.google.gson.Gson;
import com.renlabex.common.android.data.persistence.sharedpreferences.SharedPreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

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
    // create() only wraps the constructor; no dependency is touched until get() runs.
    return new StorageModule_ProvideSharedPreferenceStoreFactory(module, contextProvider, gsonProvider);
  }

  public static SharedPreferenceStore provideSharedPreferenceStore(StorageModule instance,
      Context context, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferenceStore(context, gson));
  }
}
