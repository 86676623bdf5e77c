/*
 * Supplies a CommentsRequestService.Factory whose only input is a background Scheduler. get()
 * reads the scheduler provider and calls
 * SessionModule.Companion.provideCommentRequestServiceFactory, and the result must be non-null.
 */
package renlabex.di.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.comments.CommentsRequestService;

public final class SessionModule_Companion_ProvideCommentRequestServiceFactoryFactory implements Factory<CommentsRequestService.Factory> {
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SessionModule_Companion_ProvideCommentRequestServiceFactoryFactory(
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public CommentsRequestService.Factory get() {
    // Nothing is stored between calls, so two get() calls each invoke the module method with
    // whatever scheduler the provider returns at that moment.
    return provideCommentRequestServiceFactory(backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideCommentRequestServiceFactoryFactory create(
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideCommentRequestServiceFactoryFactory(backgroundSchedulerProvider);
  }

  public static CommentsRequestService.Factory provideCommentRequestServiceFactory(
      Scheduler backgroundScheduler) {
    // A null return from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideCommentRequestServiceFactory(backgroundScheduler));
  }
}
