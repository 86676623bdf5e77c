/*
 * Supplies a StoriesEducatorSharedWithSaveService.Factory, which SessionModule.Companion builds
 * from a Gson and a background Scheduler. The constructor only stores the two providers. Every
 * get() pulls fresh values from them and calls the module method again, so any reuse of the result
 * must come from the providers or the module. create() and the static provide method mirror the
 * constructor and get() for callers without an instance.
 */
package renlabex.di.data;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.storieseducator.save.StoriesEducatorSharedWithSaveService;

public final class SessionModule_Companion_ProvideStorySharedEducationContributorSaveServiceFactoryFactory implements Factory<StoriesEducatorSharedWithSaveService.Factory> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SessionModule_Companion_ProvideStorySharedEducationContributorSaveServiceFactoryFactory(
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    this.gsonProvider = gsonProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesEducatorSharedWithSaveService.Factory get() {
    return provideStorySharedEducationContributorSaveServiceFactory(gsonProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideStorySharedEducationContributorSaveServiceFactoryFactory create(
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideStorySharedEducationContributorSaveServiceFactoryFactory(gsonProvider, backgroundSchedulerProvider);
  }

  public static StoriesEducatorSharedWithSaveService.Factory provideStorySharedEducationContributorSaveServiceFactory(
      Gson gson, Scheduler backgroundScheduler) {
    // A null from the module ends in a NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideStorySharedEducationContributorSaveServiceFactory(gson, backgroundScheduler));
  }
}
