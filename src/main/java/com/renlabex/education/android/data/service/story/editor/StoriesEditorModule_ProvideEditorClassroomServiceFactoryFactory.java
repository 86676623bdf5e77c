/*
 * Produces an EditorClassroomService.Factory for injection. On each request it takes a
 * SessionService and a background Scheduler from their providers and hands them to the classroom
 * provide method of StoriesEditorModule.
 */
package com.renlabex.education.android.data.service.story.editor;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class StoriesEditorModule_ProvideEditorClassroomServiceFactoryFactory implements Factory<EditorClassroomService.Factory> {
  /**
   * The same module type also backs the other StoriesEditorModule factories in this package; this
   * one only calls its classroom method.
   */
  private final StoriesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesEditorModule_ProvideEditorClassroomServiceFactoryFactory(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public EditorClassroomService.Factory get() {
    // Session is resolved before scheduler because Java evaluates the arguments left to right; a
    // provider that throws stops the call before the module runs.
    return provideEditorClassroomServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesEditorModule_ProvideEditorClassroomServiceFactoryFactory create(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEditorModule_ProvideEditorClassroomServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static EditorClassroomService.Factory provideEditorClassroomServiceFactory(
      StoriesEditorModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    // The module's return value passes through a null check that throws NullPointerException
    // instead of returning null.
    return Preconditions.checkNotNullFromProvides(instance.provideEditorClassroomServiceFactory(sessionService, backgroundScheduler));
  }
}
