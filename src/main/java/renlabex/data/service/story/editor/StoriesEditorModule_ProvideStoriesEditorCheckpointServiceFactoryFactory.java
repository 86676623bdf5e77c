/*
 * Supplies a StoriesEditorCheckpointService.Factory from StoriesEditorModule, whose only input is
 * an OnboardingCheckpointService. The provider for that service is stored at construction and
 * queried on each get(). Its value goes to the static provide method, which calls the module and
 * throws if the module returns null.
 */
package renlabex.data.service.story.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointService;
import renlabex.data.service.user.preferences.OnboardingCheckpointService;

public final class StoriesEditorModule_ProvideStoriesEditorCheckpointServiceFactoryFactory implements Factory<StoriesEditorCheckpointService.Factory> {
  private final StoriesEditorModule module;

  private final Provider<OnboardingCheckpointService> onboardingCheckpointServiceProvider;

  public StoriesEditorModule_ProvideStoriesEditorCheckpointServiceFactoryFactory(
      StoriesEditorModule module,
      Provider<OnboardingCheckpointService> onboardingCheckpointServiceProvider) {
    this.module = module;
    this.onboardingCheckpointServiceProvider = onboardingCheckpointServiceProvider;
  }

  @Override
  public StoriesEditorCheckpointService.Factory get() {
    // There is no caching: every call reaches the onboarding checkpoint provider and the module
    // again.
    return provideStoriesEditorCheckpointServiceFactory(module, onboardingCheckpointServiceProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorCheckpointServiceFactoryFactory create(
      StoriesEditorModule module,
      Provider<OnboardingCheckpointService> onboardingCheckpointServiceProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorCheckpointServiceFactoryFactory(module, onboardingCheckpointServiceProvider);
  }

  /**
   * The module's return passes through checkNotNullFromProvides, which throws NullPointerException
   * on null, so a non-null factory is the only successful outcome.
   */
  public static StoriesEditorCheckpointService.Factory provideStoriesEditorCheckpointServiceFactory(
      StoriesEditorModule instance, OnboardingCheckpointService onboardingCheckpointService) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorCheckpointServiceFactory(onboardingCheckpointService));
  }
}
