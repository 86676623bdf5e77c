/*
 * Supplies a RoutinesEventEditorDateService.Factory via
 * RoutinesEventEditorModule.provideRoutinesEventEditorDateServiceFactory, using a session service
 * and a background scheduler. The constructor and create only store the module and the two
 * providers. Each get() resolves both providers, session first, then scheduler, and sends them
 * through the static provide method, which calls the module and rejects null. Results are not
 * cached.
 */
package renlabex.data.service.feature.routines.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.routines.editor.date.RoutinesEventEditorDateService;
import renlabex.data.session.SessionService;

public final class RoutinesEventEditorModule_ProvideRoutinesEventEditorDateServiceFactoryFactory implements Factory<RoutinesEventEditorDateService.Factory> {
  /**
   * Receives every provide call. It is not checked for null here, so a missing module only fails
   * when get() runs.
   */
  private final RoutinesEventEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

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
    // Both providers are queried on every call, in the module's parameter order: session, then
    // scheduler.
    return provideRoutinesEventEditorDateServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static RoutinesEventEditorModule_ProvideRoutinesEventEditorDateServiceFactoryFactory create(
      RoutinesEventEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // Defers all dependency resolution to get(); creation itself only records references.
    return new RoutinesEventEditorModule_ProvideRoutinesEventEditorDateServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static RoutinesEventEditorDateService.Factory provideRoutinesEventEditorDateServiceFactory(
      RoutinesEventEditorModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // Returns the module's factory unchanged, or throws a NullPointerException if it is null.
    return Preconditions.checkNotNullFromProvides(instance.provideRoutinesEventEditorDateServiceFactory(sessionService, backgroundScheduler));
  }
}
