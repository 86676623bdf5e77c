/*
 * Builds the comments-service factory for the notes-show feature by passing a session service, a
 * user service and a background scheduler to NotesShowModule.provideNotesShowCommentsService. The
 * get method resolves all three providers on every call and then hands off to the static provide
 * method, so each call asks the module again. The static create method and the constructor are two
 * equal ways to wire in the providers. The value produced is what the notes-show service factory
 * receives as its comments-service factory.
 */
package com.renlabex.education.android.data.service.note.show;

import com.renlabex.common.android.data.service.user.UserService;
import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.note.show.comments.NotesShowCommentsServiceInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class NotesShowModule_ProvideNotesShowCommentsServiceFactory implements Factory<NotesShowCommentsServiceInternal.Factory> {
  private final NotesShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public NotesShowModule_ProvideNotesShowCommentsServiceFactory(NotesShowModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotesShowCommentsServiceInternal.Factory get() {
    // The three providers are resolved in argument order before the module method runs, so if any
    // of them fails, the module is never reached.
    return provideNotesShowCommentsService(module, sessionServiceProvider.get(), userServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static NotesShowModule_ProvideNotesShowCommentsServiceFactory create(NotesShowModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesShowModule_ProvideNotesShowCommentsServiceFactory(module, sessionServiceProvider, userServiceProvider, backgroundSchedulerProvider);
  }

  public static NotesShowCommentsServiceInternal.Factory provideNotesShowCommentsService(
      NotesShowModule instance, SessionService sessionService, UserService userService,
      Scheduler backgroundScheduler) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers never receive a null factory.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesShowCommentsService(sessionService, userService, backgroundScheduler));
  }
}
