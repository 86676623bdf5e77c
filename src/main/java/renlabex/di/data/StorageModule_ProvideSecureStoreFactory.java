/*
 * Supplies a SecureStore by calling the instance method StorageModule.provideSecureStore with an
 * Android Context and a Gson taken from providers. The module object is fixed at construction and
 * reused by every get(). The Context and Gson are asked for again on each call.
 */
package renlabex.di.data;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.persistence.secure.SecureStore;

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
   * This static entry needs the module passed in explicitly. If the module returns null,
   * checkNotNullFromProvides throws NullPointerException.
   */
  public static SecureStore provideSecureStore(StorageModule instance, Context context, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideSecureStore(context, gson));
  }
}
