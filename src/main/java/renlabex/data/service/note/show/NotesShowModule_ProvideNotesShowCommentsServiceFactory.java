/*
 * Builds the internal comments-service factory for note viewing by passing a session service, a
 * user service and a background Scheduler to NotesShowModule.provideNotesShowCommentsService. The
 * three dependencies stay behind providers until get(). get() resolves them and routes them
 * through the static proxy, which refuses a null result. Nothing is cached, so each get() calls
 * the module again.
 */
package renlabex.data.service.note.show;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.note.show.comments.NotesShowCommentsServiceInternal;
import renlabex.data.service.user.UserService;
import renlabex.data.session.SessionService;

public final class NotesShowModule_ProvideNotesShowCommentsServiceFactory implements Factory<NotesShowCommentsServiceInternal.Factory> {
  private final NotesShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * The RxJava Scheduler handed to the module. Which threads it runs on is decided by whichever
   * binding supplies it.
   */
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
    // Providers are read in the order session, user, scheduler, which matches the proxy's
    // parameter list. A throwing provider stops the call before the module is reached.
    return provideNotesShowCommentsService(
        module,
        sessionServiceProvider.get(),
        userServiceProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static NotesShowModule_ProvideNotesShowCommentsServiceFactory create(
      NotesShowModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesShowModule_ProvideNotesShowCommentsServiceFactory(
        module, sessionServiceProvider, userServiceProvider, backgroundSchedulerProvider);
  }

  /** Proxies {@link NotesShowModule#provideNotesShowCommentsService} */
  public static NotesShowCommentsServiceInternal.Factory provideNotesShowCommentsService(
      NotesShowModule instance,
      SessionService sessionService,
      UserService userService,
      Scheduler backgroundScheduler) {
    // A null from the module method becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(
        instance.provideNotesShowCommentsService(
            sessionService, userService, backgroundScheduler));
  }
}
