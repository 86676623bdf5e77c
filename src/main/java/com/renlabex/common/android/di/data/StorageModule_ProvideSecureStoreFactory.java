/*
 * Supplies the SecureStore binding by combining StorageModule with a Context and a Gson. Providers
 * for both are captured at construction. Each get() resolves them, Context first and then Gson,
 * and passes the values to the static provideSecureStore, which calls the module and rejects a
 * null result.
 */
package com.renlabex.common.android.di.data;

import android.content.Context;

import com.google.gson.Gson;
import com.renlabex.common.android.data.persistence.secure.SecureStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideSecureStoreFactory implements Factory<SecureStore> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public StorageModule_ProvideSecureStoreFactory(StorageModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SecureStore get() {
    return provideSecureStore(module, contextProvider.get(), gsonProvider.get());
  }

  public static StorageModule_ProvideSecureStoreFactory create(StorageModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new StorageModule_ProvideSecureStoreFactory(module, contextProvider, gsonProvider);
  }

  /**
   * Callers that already hold a Context and a Gson can use this static method directly and skip
   * the provider lookups.
   */
  public static SecureStore provideSecureStore(StorageModule instance, Context context, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideSecureStore(context, gson));
  }
}
