/*
 * Supplies a RoutinesEventEditorDateService.Factory. Inside get it resolves a session service and
 * a background scheduler from their providers and passes them, in that order, to
 * RoutinesEventEditorModule.provideRoutinesEventEditorDateServiceFactory. The static provide
 * method makes the module call and refuses a null result, so get and direct callers behave the
 * same.
 */
package com.renlabex.education.android.data.service.feature.routines.editor;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.routines.editor.date.RoutinesEventEditorDateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RoutinesEventEditorModule_ProvideRoutinesEventEditorDateServiceFactoryFactory implements Factory<RoutinesEventEditorDateService.Factory> {
  private final RoutinesEventEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Scheduler handed to the module for the date service factory; which threads it represents is
   * decided by whatever binds Scheduler in the graph.
   */
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public RoutinesEventEditorModule_ProvideRoutinesEventEditorDateServiceFactoryFactory(
      RoutinesEventEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public RoutinesEventEditorDateService.Factory get() {
    // Both providers are queried on every call, session first and then scheduler; nothing is kept
    // between calls.
    return provideRoutinesEventEditorDateServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static RoutinesEventEditorModule_ProvideRoutinesEventEditorDateServiceFactoryFactory create(
      RoutinesEventEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new RoutinesEventEditorModule_ProvideRoutinesEventEditorDateServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static RoutinesEventEditorDateService.Factory provideRoutinesEventEditorDateServiceFactory(
      RoutinesEventEditorModule module, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // Throws NullPointerException when the module returns null for this factory.
    return Preconditions.checkNotNullFromProvides(module.provideRoutinesEventEditorDateServiceFactory(sessionService, backgroundScheduler));
  }
}
