/*
 * Builds a StoriesEditorLearningTagsFolderService.Factory on request. It resolves a SessionService
 * and a background Scheduler and passes them to StoriesEditorModule, whose result is checked for
 * null before it is returned.
 */
package com.renlabex.education.android.data.service.story.editor;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsFolderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class StoriesEditorModule_ProvideStoriesEditorLearningTagsFolderServiceFactoryFactory
    implements Factory<StoriesEditorLearningTagsFolderService.Factory> {
  private final StoriesEditorModule module;

  /**
   * Kept as a provider rather than a value, so creating a SessionService waits until get() runs.
   */
  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesEditorModule_ProvideStoriesEditorLearningTagsFolderServiceFactoryFactory(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesEditorLearningTagsFolderService.Factory get() {
    // Session resolves before scheduler; both are looked up again on each call, and the module
    // method is called again too.
    return provideStoriesEditorLearningTagsFolderServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorLearningTagsFolderServiceFactoryFactory create(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // Gives the same result as calling the constructor with these arguments.
    return new StoriesEditorModule_ProvideStoriesEditorLearningTagsFolderServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Takes resolved values so callers outside the provider flow can reach the module, under the
   * same null rule.
   */
  public static StoriesEditorLearningTagsFolderService.Factory provideStoriesEditorLearningTagsFolderServiceFactory(
      StoriesEditorModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorLearningTagsFolderServiceFactory(sessionService, backgroundScheduler));
  }
}
