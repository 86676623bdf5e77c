/*
 * Supplies a StoriesEditorDetailService.Factory from StoriesEditorModule, built from a UserService
 * and a background Scheduler rather than a SessionService. The constructor and create just record
 * the module and providers. get() resolves both and calls the static provide method, which invokes
 * the module and throws on a null result.
 */
package renlabex.data.service.story.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.story.editor.detail.StoriesEditorDetailService;
import renlabex.data.service.user.UserService;

public final class StoriesEditorModule_ProvideStoriesEditorDetailServiceFactoryFactory implements Factory<StoriesEditorDetailService.Factory> {
  private final StoriesEditorModule module;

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
    // The user service is fetched first, then the scheduler; an exception from either provider
    // propagates before the module is reached.
    return provideStoriesEditorDetailServiceFactory(module, userServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorDetailServiceFactoryFactory create(
      StoriesEditorModule module, Provider<UserService> userServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorDetailServiceFactoryFactory(module, userServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * A static entry point that takes already-resolved values; it applies the same null check as
   * get() through checkNotNullFromProvides.
   */
  public static StoriesEditorDetailService.Factory provideStoriesEditorDetailServiceFactory(
      StoriesEditorModule instance, UserService userService, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorDetailServiceFactory(userService, backgroundScheduler));
  }
}
