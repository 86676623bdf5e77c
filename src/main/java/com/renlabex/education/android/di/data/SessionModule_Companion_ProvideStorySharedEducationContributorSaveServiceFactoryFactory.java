/*
 * Supplies a StoriesEducatorSharedWithSaveService.Factory built from a Gson instance and a
 * background Scheduler. get() pulls one value from each provider and forwards them through the
 * static provide method to SessionModule.Companion, where a null return becomes an exception. The
 * static method is named after shared education contributors, while the produced type is named
 * after sharing. The module method name, not the type, links the two.
 */
package com.renlabex.education.android.di.data;

import com.google.gson.Gson;
import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorSharedWithSaveService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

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

  /**
   * Can be called directly with existing values. No provider is touched on this path; only the
   * null check on the module result applies.
   */
  public static StoriesEducatorSharedWithSaveService.Factory provideStorySharedEducationContributorSaveServiceFactory(
      Gson gson, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideStorySharedEducationContributorSaveServiceFactory(gson, backgroundScheduler));
  }
}
