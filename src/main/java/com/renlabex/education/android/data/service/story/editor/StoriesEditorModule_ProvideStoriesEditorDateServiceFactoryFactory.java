/*
 * Hands a SessionService and a background Scheduler to StoriesEditorModule to obtain a
 * StoriesEditorDateService.Factory. Both providers are read each time get() is called, and a null
 * result is refused.
 */
package com.renlabex.education.android.data.service.story.editor;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.story.editor.date.StoriesEditorDateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class StoriesEditorModule_ProvideStoriesEditorDateServiceFactoryFactory implements Factory<StoriesEditorDateService.Factory> {
  private final StoriesEditorModule module;

  /**
   * Stored unread until get(); building this object does not build a SessionService.
   */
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
    // Two provider lookups and one module call per request; the same module instance is used every
    // time because the field is final.
    return provideStoriesEditorDateServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorDateServiceFactoryFactory create(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorDateServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Static entry taking resolved values; get() uses it, and callers holding the dependencies
   * directly can call it too.
   */
  public static StoriesEditorDateService.Factory provideStoriesEditorDateServiceFactory(
      StoriesEditorModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    // Throws NullPointerException if the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorDateServiceFactory(sessionService, backgroundScheduler));
  }
}
