/*
 * Supplies a SessionStore.Factory by calling StorageModule.provideSessionStoreFactory with a
 * Context and a Gson. The SessionService factory in this package takes a SessionStore.Factory as
 * one of its inputs. Every get() shares the stored module instance and asks both providers again
 * on each call, Context first.
 */
package renlabex.di.data;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.persistence.sharedpreferences.SessionStore;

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
    return provideSessionStoreFactory(module, contextProvider.get(), gsonProvider.get());
  }

  public static StorageModule_ProvideSessionStoreFactoryFactory create(StorageModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new StorageModule_ProvideSessionStoreFactoryFactory(module, contextProvider, gsonProvider);
  }

  public static SessionStore.Factory provideSessionStoreFactory(StorageModule instance,
      Context context, Gson gson) {
    // The module's result goes through checkNotNullFromProvides, which throws NullPointerException
    // on null rather than returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionStoreFactory(context, gson));
  }
}
