/*
 * Obtains a StoriesEditorDetailService.Factory from StoriesEditorModule using a UserService and a
 * background Scheduler. Unlike the date and classroom factories beside it, it takes a UserService
 * in place of a SessionService.
 */
package com.renlabex.education.android.data.service.story.editor;

import com.renlabex.common.android.data.service.user.UserService;
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorDetailService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class StoriesEditorModule_ProvideStoriesEditorDetailServiceFactoryFactory implements Factory<StoriesEditorDetailService.Factory> {
  private final StoriesEditorModule module;

  /**
   * Resolved only inside get(), never in the constructor.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesEditorModule_ProvideStoriesEditorDetailServiceFactoryFactory(
      StoriesEditorModule module, Provider<UserService> userServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.userServiceProvider = userServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesEditorDetailService.Factory get() {
    // User service first, scheduler second, both fetched fresh for this call and passed straight
    // to the module.
    return provideStoriesEditorDetailServiceFactory(module, userServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorDetailServiceFactoryFactory create(
      StoriesEditorModule module, Provider<UserService> userServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // Static alternative to the constructor with identical arguments.
    return new StoriesEditorModule_ProvideStoriesEditorDetailServiceFactoryFactory(module, userServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Callable with resolved values to bypass the providers.
   */
  public static StoriesEditorDetailService.Factory provideStoriesEditorDetailServiceFactory(
      StoriesEditorModule instance, UserService userService, Scheduler backgroundScheduler) {
    // A null from the module triggers NullPointerException, so the returned factory is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorDetailServiceFactory(userService, backgroundScheduler));
  }
}
