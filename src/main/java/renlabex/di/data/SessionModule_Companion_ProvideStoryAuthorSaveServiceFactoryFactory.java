/*
 * Supplies the StoriesEducatorChangeAuthorSaveService.Factory, which
 * SessionModule.Companion.provideStoryAuthorSaveServiceFactory builds from a Gson and a background
 * Scheduler. get() takes both from their providers on every call and caches nothing. create() and
 * the static provide method are ways in that need no existing instance.
 */
package renlabex.di.data;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.storieseducator.save.StoriesEducatorChangeAuthorSaveService;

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
    // Gson is resolved before the scheduler, because Java evaluates arguments left to right.
    return provideStoryAuthorSaveServiceFactory(gsonProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideStoryAuthorSaveServiceFactoryFactory create(
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideStoryAuthorSaveServiceFactoryFactory(gsonProvider, backgroundSchedulerProvider);
  }

  public static StoriesEducatorChangeAuthorSaveService.Factory provideStoryAuthorSaveServiceFactory(
      Gson gson, Scheduler backgroundScheduler) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException here rather
    // than letting null reach the consumer.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideStoryAuthorSaveServiceFactory(gson, backgroundScheduler));
  }
}
