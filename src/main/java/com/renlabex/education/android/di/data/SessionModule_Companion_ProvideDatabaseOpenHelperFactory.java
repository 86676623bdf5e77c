/*
 * Dagger Factory that produces a DatabaseOpenHelper itself, not a Factory type. It builds it from
 * a Context and a Gson instance supplied through Providers and handed to
 * SessionModule.Companion_2.
 */
package com.renlabex.education.android.di.data;

import android.content.Context;

import com.google.gson.Gson;
import com.renlabex.common.android.data.persistence.database.DatabaseOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_Companion_ProvideDatabaseOpenHelperFactory implements Factory<DatabaseOpenHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public SessionModule_Companion_ProvideDatabaseOpenHelperFactory(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DatabaseOpenHelper get() {
    // Each call resolves both Providers and runs the module method again. This class keeps no
    // reference to any helper it has returned.
    return provideDatabaseOpenHelper(contextProvider.get(), gsonProvider.get());
  }

  public static SessionModule_Companion_ProvideDatabaseOpenHelperFactory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new SessionModule_Companion_ProvideDatabaseOpenHelperFactory(contextProvider, gsonProvider);
  }

  /**
   * Throws NullPointerException when the module yields null, so callers receive a non-null helper.
   */
  public static DatabaseOpenHelper provideDatabaseOpenHelper(Context context, Gson gson) {
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion_2.provideDatabaseOpenHelper(context, gson));
  }
}
