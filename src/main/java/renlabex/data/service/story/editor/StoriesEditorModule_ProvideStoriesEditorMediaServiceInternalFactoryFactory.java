/*
 * Provides StoriesEditorMediaServiceInternal.Factory by reading a SessionService and a background
 * Scheduler from providers and passing them to StoriesEditorModule. Its result is the type that
 * the editor service factory binding takes as its media input.
 */
package renlabex.data.service.story.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.story.editor.media.StoriesEditorMediaServiceInternal;
import renlabex.data.session.SessionService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoriesEditorModule_ProvideStoriesEditorMediaServiceInternalFactoryFactory implements Factory<StoriesEditorMediaServiceInternal.Factory> {
  private final StoriesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  // The scheduler is read again on each get call, so a provider that hands out a different
  // Scheduler each time yields factories bound to different schedulers.
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesEditorModule_ProvideStoriesEditorMediaServiceInternalFactoryFactory(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesEditorMediaServiceInternal.Factory get() {
    return provideStoriesEditorMediaServiceInternalFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  // create only stores its arguments; no provider is touched until get is called.
  public static StoriesEditorModule_ProvideStoriesEditorMediaServiceInternalFactoryFactory create(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorMediaServiceInternalFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static StoriesEditorMediaServiceInternal.Factory provideStoriesEditorMediaServiceInternalFactory(
      StoriesEditorModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException rather
    // than letting the null reach the editor service factory.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorMediaServiceInternalFactory(sessionService, backgroundScheduler));
  }
}
