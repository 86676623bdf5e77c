/*
 * Supplies the DatabaseOpenHelper by handing an Android Context and a Gson instance to
 * SessionModule.Companion.provideDatabaseOpenHelper. get() resolves both providers first and then
 * calls the static provide method, which checks that the result is not null.
 */
package renlabex.di.data;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.persistence.database.DatabaseOpenHelper;

public final class SessionModule_Companion_ProvideDatabaseOpenHelperFactory implements Factory<DatabaseOpenHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public SessionModule_Companion_ProvideDatabaseOpenHelperFactory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DatabaseOpenHelper get() {
    // Context is resolved before Gson; this class keeps no helper, so any reuse of one helper
    // instance has to come from the providers or the module.
    return provideDatabaseOpenHelper(contextProvider.get(), gsonProvider.get());
  }

  public static SessionModule_Companion_ProvideDatabaseOpenHelperFactory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new SessionModule_Companion_ProvideDatabaseOpenHelperFactory(contextProvider, gsonProvider);
  }

  public static DatabaseOpenHelper provideDatabaseOpenHelper(Context context, Gson gson) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideDatabaseOpenHelper(context, gson));
  }
}
