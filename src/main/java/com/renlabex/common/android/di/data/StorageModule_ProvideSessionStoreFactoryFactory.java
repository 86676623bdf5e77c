/*
 * Provides the nested Factory type of SessionStore rather than a SessionStore itself. Construction
 * captures the module plus providers for Context and Gson. get() resolves both in argument order
 * and hands them to the static provideSessionStoreFactory, which delegates to StorageModule and
 * throws NullPointerException if the module returns null.
 */
package com.renlabex.common.android.di.data;

import android.content.Context;

import com.google.gson.Gson;
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideSessionStoreFactoryFactory implements Factory<SessionStore.Factory> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public StorageModule_ProvideSessionStoreFactoryFactory(StorageModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SessionStore.Factory get() {
    // Both providers are called on each get(), and this class keeps no result between calls.
    return provideSessionStoreFactory(module, contextProvider.get(), gsonProvider.get());
  }

  public static StorageModule_ProvideSessionStoreFactoryFactory create(StorageModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new StorageModule_ProvideSessionStoreFactoryFactory(module, contextProvider, gsonProvider);
  }

  public static SessionStore.Factory provideSessionStoreFactory(StorageModule instance, Context context,
      Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionStoreFactory(context, gson));
  }
}
