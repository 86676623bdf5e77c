/*
 * Supplies a StoriesEditorDateService.Factory obtained from StoriesEditorModule given a
 * SessionService and a background Scheduler. Both providers are kept unresolved until get() reads
 * them and delegates to the static provide method. There the module builds the factory, and a null
 * return is turned into an exception.
 */
package renlabex.data.service.story.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.story.editor.date.StoriesEditorDateService;
import renlabex.data.session.SessionService;

public final class StoriesEditorModule_ProvideStoriesEditorDateServiceFactoryFactory implements Factory<StoriesEditorDateService.Factory> {
  private final StoriesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesEditorModule_ProvideStoriesEditorDateServiceFactoryFactory(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesEditorDateService.Factory get() {
    // Both providers are read on every call and nothing is stored here, so repeated get() calls
    // repeat the module call too.
    return provideStoriesEditorDateServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorDateServiceFactoryFactory create(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorDateServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Returns the module's factory unchanged unless it is null, in which case
   * checkNotNullFromProvides throws NullPointerException.
   */
  public static StoriesEditorDateService.Factory provideStoriesEditorDateServiceFactory(
      StoriesEditorModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorDateServiceFactory(sessionService, backgroundScheduler));
  }
}
