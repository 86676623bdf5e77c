/*
 * Supplies a StoriesEducatorChangeAuthorSaveService.Factory from a Gson instance and a background
 * Scheduler. get() reads both providers and passes the values to
 * provideStoryAuthorSaveServiceFactory. That method calls
 * SessionModule.Companion.provideStoryAuthorSaveServiceFactory and rejects a null result. The
 * method name and the produced type differ, so search by the module method name when tracing where
 * this factory comes from.
 */
package com.renlabex.education.android.di.data;

import com.google.gson.Gson;
import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorChangeAuthorSaveService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class SessionModule_Companion_ProvideStoryAuthorSaveServiceFactoryFactory implements Factory<StoriesEducatorChangeAuthorSaveService.Factory> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SessionModule_Companion_ProvideStoryAuthorSaveServiceFactoryFactory(
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    this.gsonProvider = gsonProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesEducatorChangeAuthorSaveService.Factory get() {
    // Both providers are queried afresh on every call, and the module method runs each time.
    return provideStoryAuthorSaveServiceFactory(gsonProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideStoryAuthorSaveServiceFactoryFactory create(
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideStoryAuthorSaveServiceFactoryFactory(gsonProvider, backgroundSchedulerProvider);
  }

  public static StoriesEducatorChangeAuthorSaveService.Factory provideStoryAuthorSaveServiceFactory(
      Gson gson, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideStoryAuthorSaveServiceFactory(gson, backgroundScheduler));
  }
}
