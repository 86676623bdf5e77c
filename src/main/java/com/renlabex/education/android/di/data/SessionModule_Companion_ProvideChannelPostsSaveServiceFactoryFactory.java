/*
 * Dagger Factory that turns a Context, a Gson instance and a background Scheduler into a
 * ChannelPostsSaveService.Factory. It resolves the three Providers on every get() and delegates to
 * SessionModule.Companion_2.
 */
package com.renlabex.education.android.di.data;

import android.content.Context;

import com.google.gson.Gson;
import com.renlabex.education.android.data.service.feature.messages.editor.save.ChannelPostsSaveService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class SessionModule_Companion_ProvideChannelPostsSaveServiceFactoryFactory implements Factory<ChannelPostsSaveService.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Only keeps the Providers and calls none of them, so constructing this factory creates no
   * Context, Gson or Scheduler.
   */
  public SessionModule_Companion_ProvideChannelPostsSaveServiceFactoryFactory(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ChannelPostsSaveService.Factory get() {
    // The argument order is context, gson, scheduler, which matches the static method's
    // parameters. Each call resolves all three afresh.
    return provideChannelPostsSaveServiceFactory(contextProvider.get(), gsonProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideChannelPostsSaveServiceFactoryFactory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideChannelPostsSaveServiceFactoryFactory(contextProvider, gsonProvider, backgroundSchedulerProvider);
  }

  /**
   * Can be called directly with resolved values. checkNotNullFromProvides turns a null module
   * result into a NullPointerException instead of returning it.
   */
  public static ChannelPostsSaveService.Factory provideChannelPostsSaveServiceFactory(
      Context context, Gson gson, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion_2.provideChannelPostsSaveServiceFactory(context, gson, backgroundScheduler));
  }
}
