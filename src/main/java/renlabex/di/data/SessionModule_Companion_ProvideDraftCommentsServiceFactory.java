/*
 * Supplies a DraftCommentService.Factory from a background Scheduler. get() reads the scheduler
 * provider and delegates to SessionModule.Companion.provideDraftCommentsService, which is declared
 * to return a factory and not the service itself.
 */
package renlabex.di.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.comments.DraftCommentService;

public final class SessionModule_Companion_ProvideDraftCommentsServiceFactory implements Factory<DraftCommentService.Factory> {
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SessionModule_Companion_ProvideDraftCommentsServiceFactory(
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public DraftCommentService.Factory get() {
    // Each call resolves the scheduler again and invokes the module method again, because no
    // result is stored.
    return provideDraftCommentsService(backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideDraftCommentsServiceFactory create(
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideDraftCommentsServiceFactory(backgroundSchedulerProvider);
  }

  public static DraftCommentService.Factory provideDraftCommentsService(Scheduler backgroundScheduler) {
    // A null result from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideDraftCommentsService(backgroundScheduler));
  }
}
