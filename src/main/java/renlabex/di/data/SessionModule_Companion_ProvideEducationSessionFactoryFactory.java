/*
 * Assembles the EducationSession.Factory from nineteen inputs: storage (session store factory,
 * secure store, database helper), authentication and API factories, and factories for each
 * feature's save or request service. get() resolves eighteen of the providers in argument order
 * and passes the results, together with the notification registration provider itself, to
 * SessionModule.Companion.provideEducationSessionFactory. Because that last input stays a
 * provider, the notification registration service is not created while this factory runs; whatever
 * the module builds decides when to ask for it. The static create method and the static provide
 * method offer the same two entry points as the smaller factories in this package, and both end in
 * a non-null check.
 */
package renlabex.di.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.api.util.Api;
import renlabex.data.authentication.AuthenticationService;
import renlabex.data.persistence.database.DatabaseOpenHelper;
import renlabex.data.persistence.secure.SecureStore;
import renlabex.data.persistence.sharedpreferences.SessionStore;
import renlabex.data.service.centre.CentreInformationService;
import renlabex.data.service.centre.CentreService;
import renlabex.data.service.comments.CommentsRequestService;
import renlabex.data.service.comments.DraftCommentService;
import renlabex.data.service.feature.messages.editor.save.ChannelPostsSaveService;
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService;
import renlabex.data.service.file.FileService;
import renlabex.data.service.media.MediaUploadServiceInternal;
import renlabex.data.service.note.editor.save.NotesSaveService;
import renlabex.data.service.notification.registration.InternalNotificationRegistrationService;
import renlabex.data.service.storieseducator.save.StoriesEducatorChangeAuthorSaveService;
import renlabex.data.service.storieseducator.save.StoriesEducatorSharedWithSaveService;
import renlabex.data.service.story.editor.save.StoriesSaveService;
import renlabex.data.service.user.preferences.UserPreferenceService;
import renlabex.data.session.EducationSession;

public final class SessionModule_Companion_ProvideEducationSessionFactoryFactory implements Factory<EducationSession.Factory> {
  /**
   * Provides a SessionStore.Factory, not a SessionStore. Because of this, the store itself is not
   * created here and can be made later from that factory.
   */
  private final Provider<SessionStore.Factory> sessionStoreFactoryProvider;

  /**
   * The only storage input that is handed over as a finished object and not as a factory, apart
   * from the database helper.
   */
  private final Provider<SecureStore> secureStoreProvider;

  private final Provider<AuthenticationService.Factory> authenticationServiceFactoryProvider;

  private final Provider<Api.Factory> apiFactoryProvider;

  /**
   * Shared with the graph through its own provider, so this factory passes along whatever helper
   * that provider returns on each get().
   */
  private final Provider<DatabaseOpenHelper> databaseOpenHelperProvider;

  private final Provider<FileService.Factory> fileServiceFactoryProvider;

  private final Provider<UserPreferenceService.Factory> userPreferenceServiceFactoryProvider;

  /**
   * The field name says upload while the type is MediaUploadServiceInternal.Factory; the two name
   * the same dependency, and the module parameter uses the same name.
   */
  private final Provider<MediaUploadServiceInternal.Factory> uploadServiceFactoryProvider;

  private final Provider<CentreService.Factory> centreServiceFactoryProvider;

  private final Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider;

  private final Provider<StoriesSaveService.Factory> storiesSaveServiceFactoryProvider;

  private final Provider<StoriesEducatorSharedWithSaveService.Factory> storiesEducatorSharedWithSaveServiceFactoryProvider;

  private final Provider<StoriesEducatorChangeAuthorSaveService.Factory> storiesEducatorChangeAuthorSaveServiceFactoryProvider;

  private final Provider<NotesSaveService.Factory> notesSaveServiceFactoryProvider;

  private final Provider<ChannelPostsSaveService.Factory> channelPostsSaveServiceFactoryProvider;

  private final Provider<RoutinesEventSaveService.Factory> routinesEventSaveServiceFactoryProvider;

  private final Provider<CommentsRequestService.Factory> commentsRequestServiceFactoryProvider;

  private final Provider<DraftCommentService.Factory> draftCommentsServiceFactoryProvider;

  /**
   * Unlike every other field, this one is never dereferenced in get(); the provider object itself
   * is what reaches the module method.
   */
  private final Provider<InternalNotificationRegistrationService> notificationRegistrationServiceProvider;

  public SessionModule_Companion_ProvideEducationSessionFactoryFactory(
      Provider<SessionStore.Factory> sessionStoreFactoryProvider,
      Provider<SecureStore> secureStoreProvider,
      Provider<AuthenticationService.Factory> authenticationServiceFactoryProvider,
      Provider<Api.Factory> apiFactoryProvider,
      Provider<DatabaseOpenHelper> databaseOpenHelperProvider,
      Provider<FileService.Factory> fileServiceFactoryProvider,
      Provider<UserPreferenceService.Factory> userPreferenceServiceFactoryProvider,
      Provider<MediaUploadServiceInternal.Factory> uploadServiceFactoryProvider,
      Provider<CentreService.Factory> centreServiceFactoryProvider,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider,
      Provider<StoriesSaveService.Factory> storiesSaveServiceFactoryProvider,
      Provider<StoriesEducatorSharedWithSaveService.Factory> storiesEducatorSharedWithSaveServiceFactoryProvider,
      Provider<StoriesEducatorChangeAuthorSaveService.Factory> storiesEducatorChangeAuthorSaveServiceFactoryProvider,
      Provider<NotesSaveService.Factory> notesSaveServiceFactoryProvider,
      Provider<ChannelPostsSaveService.Factory> channelPostsSaveServiceFactoryProvider,
      Provider<RoutinesEventSaveService.Factory> routinesEventSaveServiceFactoryProvider,
      Provider<CommentsRequestService.Factory> commentsRequestServiceFactoryProvider,
      Provider<DraftCommentService.Factory> draftCommentsServiceFactoryProvider,
      Provider<InternalNotificationRegistrationService> notificationRegistrationServiceProvider) {
    // Only stores the references; no provider is called during construction, so building this
    // factory creates none of the nineteen dependencies.
    this.sessionStoreFactoryProvider = sessionStoreFactoryProvider;
    this.secureStoreProvider = secureStoreProvider;
    this.authenticationServiceFactoryProvider = authenticationServiceFactoryProvider;
    this.apiFactoryProvider = apiFactoryProvider;
    this.databaseOpenHelperProvider = databaseOpenHelperProvider;
    this.fileServiceFactoryProvider = fileServiceFactoryProvider;
    this.userPreferenceServiceFactoryProvider = userPreferenceServiceFactoryProvider;
    this.uploadServiceFactoryProvider = uploadServiceFactoryProvider;
    this.centreServiceFactoryProvider = centreServiceFactoryProvider;
    this.centreInformationServiceFactoryProvider = centreInformationServiceFactoryProvider;
    this.storiesSaveServiceFactoryProvider = storiesSaveServiceFactoryProvider;
    this.storiesEducatorSharedWithSaveServiceFactoryProvider = storiesEducatorSharedWithSaveServiceFactoryProvider;
    this.storiesEducatorChangeAuthorSaveServiceFactoryProvider = storiesEducatorChangeAuthorSaveServiceFactoryProvider;
    this.notesSaveServiceFactoryProvider = notesSaveServiceFactoryProvider;
    this.channelPostsSaveServiceFactoryProvider = channelPostsSaveServiceFactoryProvider;
    this.routinesEventSaveServiceFactoryProvider = routinesEventSaveServiceFactoryProvider;
    this.commentsRequestServiceFactoryProvider = commentsRequestServiceFactoryProvider;
    this.draftCommentsServiceFactoryProvider = draftCommentsServiceFactoryProvider;
    this.notificationRegistrationServiceProvider = notificationRegistrationServiceProvider;
  }

  @Override
  public EducationSession.Factory get() {
    // The arguments are evaluated left to right, from the session store factory through to the
    // draft comments factory, so a provider that throws stops the later ones from being asked. The
    // last argument is passed as the Provider without get(), which delays creating the
    // notification registration service and lets the module ask for it once or many times.
    return provideEducationSessionFactory(sessionStoreFactoryProvider.get(), secureStoreProvider.get(), authenticationServiceFactoryProvider.get(), apiFactoryProvider.get(), databaseOpenHelperProvider.get(), fileServiceFactoryProvider.get(), userPreferenceServiceFactoryProvider.get(), uploadServiceFactoryProvider.get(), centreServiceFactoryProvider.get(), centreInformationServiceFactoryProvider.get(), storiesSaveServiceFactoryProvider.get(), storiesEducatorSharedWithSaveServiceFactoryProvider.get(), storiesEducatorChangeAuthorSaveServiceFactoryProvider.get(), notesSaveServiceFactoryProvider.get(), channelPostsSaveServiceFactoryProvider.get(), routinesEventSaveServiceFactoryProvider.get(), commentsRequestServiceFactoryProvider.get(), draftCommentsServiceFactoryProvider.get(), notificationRegistrationServiceProvider);
  }

  /**
   * Parameter order here must match the constructor exactly, since every parameter has a Provider
   * type and a swap between two of the same type would still compile.
   */
  public static SessionModule_Companion_ProvideEducationSessionFactoryFactory create(
      Provider<SessionStore.Factory> sessionStoreFactoryProvider,
      Provider<SecureStore> secureStoreProvider,
      Provider<AuthenticationService.Factory> authenticationServiceFactoryProvider,
      Provider<Api.Factory> apiFactoryProvider,
      Provider<DatabaseOpenHelper> databaseOpenHelperProvider,
      Provider<FileService.Factory> fileServiceFactoryProvider,
      Provider<UserPreferenceService.Factory> userPreferenceServiceFactoryProvider,
      Provider<MediaUploadServiceInternal.Factory> uploadServiceFactoryProvider,
      Provider<CentreService.Factory> centreServiceFactoryProvider,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider,
      Provider<StoriesSaveService.Factory> storiesSaveServiceFactoryProvider,
      Provider<StoriesEducatorSharedWithSaveService.Factory> storiesEducatorSharedWithSaveServiceFactoryProvider,
      Provider<StoriesEducatorChangeAuthorSaveService.Factory> storiesEducatorChangeAuthorSaveServiceFactoryProvider,
      Provider<NotesSaveService.Factory> notesSaveServiceFactoryProvider,
      Provider<ChannelPostsSaveService.Factory> channelPostsSaveServiceFactoryProvider,
      Provider<RoutinesEventSaveService.Factory> routinesEventSaveServiceFactoryProvider,
      Provider<CommentsRequestService.Factory> commentsRequestServiceFactoryProvider,
      Provider<DraftCommentService.Factory> draftCommentsServiceFactoryProvider,
      Provider<InternalNotificationRegistrationService> notificationRegistrationServiceProvider) {
    return new SessionModule_Companion_ProvideEducationSessionFactoryFactory(sessionStoreFactoryProvider, secureStoreProvider, authenticationServiceFactoryProvider, apiFactoryProvider, databaseOpenHelperProvider, fileServiceFactoryProvider, userPreferenceServiceFactoryProvider, uploadServiceFactoryProvider, centreServiceFactoryProvider, centreInformationServiceFactoryProvider, storiesSaveServiceFactoryProvider, storiesEducatorSharedWithSaveServiceFactoryProvider, storiesEducatorChangeAuthorSaveServiceFactoryProvider, notesSaveServiceFactoryProvider, channelPostsSaveServiceFactoryProvider, routinesEventSaveServiceFactoryProvider, commentsRequestServiceFactoryProvider, draftCommentsServiceFactoryProvider, notificationRegistrationServiceProvider);
  }

  /**
   * Takes the notification registration dependency as a javax.inject.Provider, which is why get()
   * can pass the stored provider straight through.
   */
  public static EducationSession.Factory provideEducationSessionFactory(
      SessionStore.Factory sessionStoreFactory, SecureStore secureStore,
      AuthenticationService.Factory authenticationServiceFactory, Api.Factory apiFactory,
      DatabaseOpenHelper databaseOpenHelper, FileService.Factory fileServiceFactory,
      UserPreferenceService.Factory userPreferenceServiceFactory,
      MediaUploadServiceInternal.Factory uploadServiceFactory,
      CentreService.Factory centreServiceFactory,
      CentreInformationService.Factory centreInformationServiceFactory,
      StoriesSaveService.Factory storiesSaveServiceFactory,
      StoriesEducatorSharedWithSaveService.Factory storiesEducatorSharedWithSaveServiceFactory,
      StoriesEducatorChangeAuthorSaveService.Factory storiesEducatorChangeAuthorSaveServiceFactory,
      NotesSaveService.Factory notesSaveServiceFactory,
      ChannelPostsSaveService.Factory channelPostsSaveServiceFactory,
      RoutinesEventSaveService.Factory routinesEventSaveServiceFactory,
      CommentsRequestService.Factory commentsRequestServiceFactory,
      DraftCommentService.Factory draftCommentsServiceFactory,
      javax.inject.Provider<InternalNotificationRegistrationService> notificationRegistrationServiceProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // EducationSession.Factory never reaches the graph.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideEducationSessionFactory(sessionStoreFactory, secureStore, authenticationServiceFactory, apiFactory, databaseOpenHelper, fileServiceFactory, userPreferenceServiceFactory, uploadServiceFactory, centreServiceFactory, centreInformationServiceFactory, storiesSaveServiceFactory, storiesEducatorSharedWithSaveServiceFactory, storiesEducatorChangeAuthorSaveServiceFactory, notesSaveServiceFactory, channelPostsSaveServiceFactory, routinesEventSaveServiceFactory, commentsRequestServiceFactory, draftCommentsServiceFactory, notificationRegistrationServiceProvider));
  }
}
