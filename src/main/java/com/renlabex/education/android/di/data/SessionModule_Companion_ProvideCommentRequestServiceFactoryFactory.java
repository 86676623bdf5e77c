/*
 * Dagger Factory for CommentsRequestService.Factory. Its only input is a background Scheduler,
 * which is taken from its Provider on each get() and passed to
 * SessionModule.Companion_2.provideCommentRequestServiceFactory.
 */
package com.renlabex.education.android.di.data;

import com.renlabex.education.android.data.service.comments.CommentsRequestService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class SessionModule_Companion_ProvideCommentRequestServiceFactoryFactory implements Factory<CommentsRequestService.Factory> {
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SessionModule_Companion_ProvideCommentRequestServiceFactoryFactory(
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public CommentsRequestService.Factory get() {
    // No memoisation: two calls resolve the Scheduler twice and invoke the module twice.
    return provideCommentRequestServiceFactory(backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideCommentRequestServiceFactoryFactory create(
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideCommentRequestServiceFactoryFactory(backgroundSchedulerProvider);
  }

  /**
   * Static form that takes the Scheduler directly. A null module result is rejected with
   * NullPointerException.
   */
  public static CommentsRequestService.Factory provideCommentRequestServiceFactory(
      Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion_2.provideCommentRequestServiceFactory(backgroundScheduler));
  }
}
