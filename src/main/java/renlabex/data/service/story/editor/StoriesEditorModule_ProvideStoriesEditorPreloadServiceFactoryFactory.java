/*
 * Produces a StoriesEditorPreloadService.Factory from four inputs: the editor service factory, a
 * session, a Gson instance and a background scheduler. Construction is delegated to
 * StoriesEditorModule. The editor service factory it needs is the result type of the editor
 * service factory binding, which itself reads eleven providers. One get here can therefore build
 * that whole chain before the preload factory is made.
 */
package renlabex.data.service.story.editor;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoriesEditorModule_ProvideStoriesEditorPreloadServiceFactoryFactory implements Factory<StoriesEditorPreloadService.Factory> {
  private final StoriesEditorModule module;

  // This provider is resolved first in get. If it is the editor service factory binding, its own
  // eleven providers are all resolved before this class reaches the session provider.
  private final Provider<StoriesEditorService.Factory> storiesEditorServiceFactoryProvider;

  private final Provider<SessionService> sessionServiceProvider;

  // Gson is read per call like the other inputs; whether the same instance comes back depends on
  // how that provider is scoped.
  private final Provider<Gson> gsonProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesEditorModule_ProvideStoriesEditorPreloadServiceFactoryFactory(
      StoriesEditorModule module,
      Provider<StoriesEditorService.Factory> storiesEditorServiceFactoryProvider,
      Provider<SessionService> sessionServiceProvider, Provider<Gson> gsonProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.storiesEditorServiceFactoryProvider = storiesEditorServiceFactoryProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.gsonProvider = gsonProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesEditorPreloadService.Factory get() {
    // The argument order follows the static method's parameters, and every type differs, so a
    // reorder is caught at compile time.
    return provideStoriesEditorPreloadServiceFactory(module, storiesEditorServiceFactoryProvider.get(), sessionServiceProvider.get(), gsonProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorPreloadServiceFactoryFactory create(
      StoriesEditorModule module,
      Provider<StoriesEditorService.Factory> storiesEditorServiceFactoryProvider,
      Provider<SessionService> sessionServiceProvider, Provider<Gson> gsonProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorPreloadServiceFactoryFactory(module, storiesEditorServiceFactoryProvider, sessionServiceProvider, gsonProvider, backgroundSchedulerProvider);
  }

  public static StoriesEditorPreloadService.Factory provideStoriesEditorPreloadServiceFactory(
      StoriesEditorModule instance, StoriesEditorService.Factory storiesEditorServiceFactory,
      SessionService sessionService, Gson gson, Scheduler backgroundScheduler) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException at this
    // point.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorPreloadServiceFactory(storiesEditorServiceFactory, sessionService, gson, backgroundScheduler));
  }
}
