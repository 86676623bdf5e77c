/*
 * Dagger Factory that supplies a DraftCommentService.Factory built from a background Scheduler.
 * The Scheduler is resolved from its Provider and handed to
 * SessionModule.Companion_2.provideDraftCommentsService.
 */
package com.renlabex.education.android.di.data;

import com.renlabex.education.android.data.service.comments.DraftCommentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class SessionModule_Companion_ProvideDraftCommentsServiceFactory implements Factory<DraftCommentService.Factory> {
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SessionModule_Companion_ProvideDraftCommentsServiceFactory(
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public DraftCommentService.Factory get() {
    // The Scheduler is fetched from its Provider at call time, and nothing is stored between
    // calls.
    return provideDraftCommentsService(backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideDraftCommentsServiceFactory create(
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideDraftCommentsServiceFactory(backgroundSchedulerProvider);
  }

  /**
   * Wraps the module call in checkNotNullFromProvides, which returns the value or throws
   * NullPointerException on null.
   */
  public static DraftCommentService.Factory provideDraftCommentsService(
      Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion_2.provideDraftCommentsService(backgroundScheduler));
  }
}
