/*
 * Turns an OnboardingCheckpointService into a StoriesEditorCheckpointService.Factory by way of
 * StoriesEditorModule, resolving that one dependency only when get() is called.
 */
package com.renlabex.education.android.data.service.story.editor;

import com.renlabex.common.android.data.service.user.preferences.OnboardingCheckpointService;
import com.renlabex.education.android.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoriesEditorModule_ProvideStoriesEditorCheckpointServiceFactoryFactory implements Factory<StoriesEditorCheckpointService.Factory> {
  private final StoriesEditorModule module;

  /**
   * The only dependency here; unlike the neighbouring factories, no Scheduler or SessionService is
   * needed.
   */
  private final Provider<OnboardingCheckpointService> onboardingCheckpointServiceProvider;

  public StoriesEditorModule_ProvideStoriesEditorCheckpointServiceFactoryFactory(
      StoriesEditorModule module,
      Provider<OnboardingCheckpointService> onboardingCheckpointServiceProvider) {
    this.module = module;
    this.onboardingCheckpointServiceProvider = onboardingCheckpointServiceProvider;
  }

  @Override
  public StoriesEditorCheckpointService.Factory get() {
    // Calls the provider on each request, so a provider that returns a new
    // OnboardingCheckpointService each time gives the module a new argument each time.
    return provideStoriesEditorCheckpointServiceFactory(module, onboardingCheckpointServiceProvider.get());
  }

  /**
   * Static creation route taking the same arguments as the constructor.
   */
  public static StoriesEditorModule_ProvideStoriesEditorCheckpointServiceFactoryFactory create(
      StoriesEditorModule module,
      Provider<OnboardingCheckpointService> onboardingCheckpointServiceProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorCheckpointServiceFactoryFactory(module, onboardingCheckpointServiceProvider);
  }

  public static StoriesEditorCheckpointService.Factory provideStoriesEditorCheckpointServiceFactory(
      StoriesEditorModule instance, OnboardingCheckpointService onboardingCheckpointService) {
    // Throws NullPointerException if the module returns null; otherwise the result is returned
    // unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorCheckpointServiceFactory(onboardingCheckpointService));
  }
}
