/*
 * Dagger Factory that assembles an EducationSession.Factory from nineteen inputs: stores,
 * authentication, API and database helpers, file, preference and upload services, and per-feature
 * service factories for centres, stories, notes, channel posts, routines and comments. The
 * constructor and create() only keep the Providers, and nothing is resolved until get(). get()
 * pulls eighteen of them and hands the values to the static provideEducationSessionFactory. The
 * notification registration Provider is passed on unresolved. The static method delegates to
 * SessionModule.Companion and rejects a null result.
 */
package com.renlabex.education.android.di.data;

import com.renlabex.common.android.data.api.util.Api;
import com.renlabex.common.android.data.authentication.AuthenticationService;
import com.renlabex.common.android.data.persistence.database.DatabaseOpenHelper;
import com.renlabex.common.android.data.persistence.secure.SecureStore;
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStore;
import com.renlabex.common.android.data.service.file.FileService;
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal;
import com.renlabex.common.android.data.service.user.preferences.UserPreferenceService;
import com.renlabex.education.android.data.service.centre.CentreInformationService;
import com.renlabex.education.android.data.service.centre.CentreService;
import com.renlabex.education.android.data.service.comments.CommentsRequestService;
import com.renlabex.education.android.data.service.comments.DraftCommentService;
import com.renlabex.education.android.data.service.feature.messages.editor.save.ChannelPostsSaveService;
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService;
import com.renlabex.education.android.data.service.note.editor.save.NotesSaveService;
import com.renlabex.education.android.data.service.notification.registration.InternalNotificationRegistrationService;
import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorChangeAuthorSaveService;
import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorSharedWithSaveService;
import com.renlabex.education.android.data.service.story.editor.save.StoriesSaveService;
import com.renlabex.education.android.data.session.EducationSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_Companion_ProvideEducationSessionFactoryFactory implements Factory<EducationSession.Factory> {
  /**
   * Each field holds a Provider exactly as it was handed in. Constructing this object calls none
   * of them, so it triggers no other construction.
   */
  private final Provider<SessionStore.Factory> sessionStoreFactoryProvider;

  /**
   * SecureStore, and DatabaseOpenHelper further down, are passed as instances rather than as
   * Factory types. Whether repeated get() calls return a shared instance depends on how their
   * Providers are bound.
   */
  private final Provider<SecureStore> secureStoreProvider;

  /**
   * This value's type matches what
   * SessionModule_Companion_ProvideAuthenticationServiceFactoryFactory produces. The same holds
   * for the centre, channel posts, comments request, draft comments and database helper inputs and
   * their sibling factories in this package.
   */
  private final Provider<AuthenticationService.Factory> authenticationServiceFactoryProvider;

  private final Provider<Api.Factory> apiFactoryProvider;

  private final Provider<DatabaseOpenHelper> databaseOpenHelperProvider;

  /**
   * From this field through draftCommentsServiceFactoryProvider, each field provides a nested
   * Factory type. Each is resolved once per get() call and passed by position.
   */
  private final Provider<FileService.Factory> fileServiceFactoryProvider;

  private final Provider<UserPreferenceService.Factory> userPreferenceServiceFactoryProvider;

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
   * The only Provider that reaches the module untouched rather than being resolved first.
   */
  private final Provider<InternalNotificationRegistrationService> notificationRegistrationServiceProvider;

  /**
   * Stores all nineteen Providers without resolving or null-checking them. A null Provider among
   * the first eighteen fails later, in get(), with a NullPointerException.
   */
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

  /**
   * Java evaluates arguments left to right, so sessionStoreFactoryProvider.get() runs first and
   * draftCommentsServiceFactoryProvider.get() runs last. If any of those eighteen calls throws,
   * the later ones are never made and no session factory is built. Nothing is cached, so a second
   * get() resolves all eighteen again and calls the module a second time.
   */
  @Override
  public EducationSession.Factory get() {
    // notificationRegistrationServiceProvider is passed without calling get(). The session factory
    // receives the Provider itself and can resolve the service later or more than once, instead of
    // it being created while this factory runs.
    return provideEducationSessionFactory(sessionStoreFactoryProvider.get(), secureStoreProvider.get(), authenticationServiceFactoryProvider.get(), apiFactoryProvider.get(), databaseOpenHelperProvider.get(), fileServiceFactoryProvider.get(), userPreferenceServiceFactoryProvider.get(), uploadServiceFactoryProvider.get(), centreServiceFactoryProvider.get(), centreInformationServiceFactoryProvider.get(), storiesSaveServiceFactoryProvider.get(), storiesEducatorSharedWithSaveServiceFactoryProvider.get(), storiesEducatorChangeAuthorSaveServiceFactoryProvider.get(), notesSaveServiceFactoryProvider.get(), channelPostsSaveServiceFactoryProvider.get(), routinesEventSaveServiceFactoryProvider.get(), commentsRequestServiceFactoryProvider.get(), draftCommentsServiceFactoryProvider.get(), notificationRegistrationServiceProvider);
  }

  /**
   * Static equivalent of the constructor, taking the Providers in the same declared order.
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
    // Every parameter type differs, so passing two Providers in swapped positions fails to compile
    // instead of silently crossing services.
    return new SessionModule_Companion_ProvideEducationSessionFactoryFactory(sessionStoreFactoryProvider, secureStoreProvider, authenticationServiceFactoryProvider, apiFactoryProvider, databaseOpenHelperProvider, fileServiceFactoryProvider, userPreferenceServiceFactoryProvider, uploadServiceFactoryProvider, centreServiceFactoryProvider, centreInformationServiceFactoryProvider, storiesSaveServiceFactoryProvider, storiesEducatorSharedWithSaveServiceFactoryProvider, storiesEducatorChangeAuthorSaveServiceFactoryProvider, notesSaveServiceFactoryProvider, channelPostsSaveServiceFactoryProvider, routinesEventSaveServiceFactoryProvider, commentsRequestServiceFactoryProvider, draftCommentsServiceFactoryProvider, notificationRegistrationServiceProvider);
  }

  /**
   * Static path for callers that already hold resolved values. It takes eighteen instances plus
   * one Provider, mirroring exactly what get() passes.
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
      Provider<InternalNotificationRegistrationService> notificationRegistrationServiceProvider) {
    // checkNotNullFromProvides returns the module's result unchanged when it is non-null and
    // throws NullPointerException otherwise, so this method never returns null. The arguments go
    // to SessionModule.Companion in the same order they were received.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideEducationSessionFactory(sessionStoreFactory, secureStore, authenticationServiceFactory, apiFactory, databaseOpenHelper, fileServiceFactory, userPreferenceServiceFactory, uploadServiceFactory, centreServiceFactory, centreInformationServiceFactory, storiesSaveServiceFactory, storiesEducatorSharedWithSaveServiceFactory, storiesEducatorChangeAuthorSaveServiceFactory, notesSaveServiceFactory, channelPostsSaveServiceFactory, routinesEventSaveServiceFactory, commentsRequestServiceFactory, draftCommentsServiceFactory, notificationRegistrationServiceProvider));
  }
}
