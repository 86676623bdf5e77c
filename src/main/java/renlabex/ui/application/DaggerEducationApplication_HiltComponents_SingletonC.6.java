package renlabex.ui.application;

import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;
import java.util.Map;
import renlabex.data.service.activity.ActivityStreamServiceModule_ProvideActivityStreamServiceFactory;
import renlabex.data.service.centre.CentreSwitchServiceModule_ProvideCentreSwitchServiceFactory;
import renlabex.data.service.content.ContentActivityServiceModule_ProvideContentActivityServiceFactory;
import renlabex.data.service.feature.classroom.select.SelectClassroomModule_ProvideCentreCommunityPostFilteredSelectClassroomServiceFactory;
import renlabex.data.service.feature.dashboard.create.CreateContentServiceModule_ProvideCreateContentServiceFactory;
import renlabex.data.service.feature.valvolia.entity.ValvoLiaShowServiceModule_ProvideValvoLiaShowServiceFactoryFactory;
import renlabex.data.service.feature.messages.MessagesServiceModule_ProvideMessagesIndexServiceFactory;
import renlabex.data.service.feature.messages.MessagesServiceModule_ProvideMessagesShowRecipientsServiceFactoryFactory;
import renlabex.data.service.feature.routines.RoutinesViewModelServiceModule_ProvideRoutinesChildIndexServiceFactoryFactory;
import renlabex.data.service.feature.routines.RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildDayFactoryFactory;
import renlabex.data.service.feature.routines.RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildIndexFactoryFactory;
import renlabex.data.service.feature.settings.profile.ProfileSettingsServiceModule_ProvideProfileSettingsImageServiceFactory;
import renlabex.data.service.feature.settings.profile.ProfileSettingsServiceModule_ProvideProfileSettingsParticularsServiceFactory;
import renlabex.data.service.feature.settings.profile.ProfileSettingsServiceModule_ProvideProfileSettingsPasswordServiceFactory;
import renlabex.data.service.feature.settings.profile.ProfileSettingsServiceModule_ProvideProfileSettingsServiceFactory;
import renlabex.data.service.feature.settings.profile.changepassword.ChangePasswordViewModelImpl;
import renlabex.data.service.linker.ContentLinkerServiceModule_ProvideContentLinkerSelectionServiceFactory;
import renlabex.data.service.notification.UserNotificationPreferencesModule_ProvideUserNotificationPreferencesServiceFactory;
import renlabex.ui.activity.ActivityStreamViewModelImpl;
import renlabex.ui.bottomsheet.addphoto.AddPhotoBottomSheetViewModelImpl;
import renlabex.ui.dashboard.DashboardViewModelImpl;
import renlabex.ui.dashboard.create.CreateDialogViewModelImpl;
import renlabex.ui.editor.channel.ChannelEditorViewModelImpl;
import renlabex.ui.editor.channel.recipientSelect.ChannelEditorRecipientSelectorViewModelImpl;
import renlabex.ui.editor.channel.roomSelect.ChannelEditorClassroomSelectorViewModelImpl;
import renlabex.ui.editor.valvoLia.ValvoLiaSearchViewModelImpl;
import renlabex.ui.editor.valvoLia.ValvoLiaSelectorViewModelImpl;
import renlabex.ui.editor.valvoLia.ValvoLiaShowViewModelImpl;
import renlabex.ui.editor.note.NoteEditorViewModelImpl;
import renlabex.ui.editor.note.categorySelect.NoteEditorCategorySelectorViewModelImpl;
import renlabex.ui.editor.note.childSelect.NoteEditorChildSelectorViewModel;
import renlabex.ui.editor.note.contentLinker.ContentLinkerNotesViewModelImpl;
import renlabex.ui.editor.note.contentLinker.ContentLinkerStoriesViewModelImpl;
import renlabex.ui.editor.note.contentLinker.ContentLinkerViewModelImpl;
import renlabex.ui.editor.routine.RoutineEditorViewModelImpl;
import renlabex.ui.editor.routine.childSelect.RoutineEditorChildSelectorViewModelImpl;
import renlabex.ui.editor.story.StoryEditorViewModelImpl;
import renlabex.ui.editor.story.childDateSelect.StoryEditorChildSelectorViewModel;
import renlabex.ui.editor.story.toolbar.template.tooltip.TemplateSelectorViewModelImpl;
import renlabex.ui.educatorselector.ChangeAuthorEducatorSelectorViewModelImpl;
import renlabex.ui.educatorselector.ShareDraftEducatorSelectorViewModelImpl;
import renlabex.ui.home.HomeViewModelImpl;
import renlabex.ui.home.context.educators.HomeContextViewModelImpl;
import renlabex.ui.home.notes.NotesViewModelImpl;
import renlabex.ui.home.planningcycles.PlanningCyclesViewModelImpl;
import renlabex.ui.home.routines.RoutinesViewModelImpl;
import renlabex.ui.home.routines.child.RoutinesChildIndexViewModelImpl;
import renlabex.ui.home.routines.event.RoutinesEventIndexChildDayViewModel;
import renlabex.ui.home.routines.event.RoutinesEventIndexChildIndexViewModel;
import renlabex.ui.home.stories.StoriesViewModelImpl;
import renlabex.ui.login.LoginViewModelImpl;
import renlabex.ui.media.show.MediaShowViewModelImpl;
import renlabex.ui.messages.empty.ChannelNotSelectedViewModelImpl;
import renlabex.ui.messages.index.MessagesViewModelImpl;
import renlabex.ui.messages.show.ChannelShowViewModelImpl;
import renlabex.ui.planning.PlanningShowViewModelImpl;
import renlabex.ui.settings.SettingsViewModelImpl;
import renlabex.ui.settings.attendancekiosk.fragments.home.AttendanceViewModel;
import renlabex.ui.settings.attendancekiosk.fragments.home.KioskModeBulkCreateViewModelImpl;
import renlabex.ui.settings.attendancekiosk.fragments.home.KioskModeChildListViewModelImpl;
import renlabex.ui.settings.attendancekiosk.fragments.login.KioskLoginViewModelImpl;
import renlabex.ui.settings.centre.CentreSwitchViewModelImpl;
import renlabex.ui.settings.logout.LogoutDialogViewModelImpl;
import renlabex.ui.settings.notification.NotificationSettingsViewModelImpl;
import renlabex.ui.settings.profile.ProfileSettingsViewModelImpl;
import renlabex.ui.settings.profile.error.ProfileSettingsErrorViewModel;
import renlabex.ui.settings.story.draft.DraftStoriesViewModelImpl;
import renlabex.ui.settings.story.draft.SharedDraftStoriesViewModelImpl;
import renlabex.ui.settings.story.draft.UserDraftStoriesViewModelImpl;
import renlabex.ui.settings.story.draft.delete.error.DraftStoriesDeleteErrorDialogViewModel;
import renlabex.ui.settings.story.pending.PendingStoriesViewModelImpl;
import renlabex.ui.show.BaseErrorDialogViewModel;
import renlabex.ui.show.variant.moment.MomentShowViewModelImpl;
import renlabex.ui.show.variant.note.NoteShowViewModelImpl;
import renlabex.ui.show.variant.post.PostShowViewModelImpl;
import renlabex.ui.show.variant.story.StoryShowViewModelImpl;
import renlabex.ui.story.activity.StoryActivityShowViewModelImpl;
import renlabex.ui.user.list.UserListViewModelImpl;

/**
 * The application-wide component. Bindings here outlive every activity and view model, and the
 * nested components hold a reference to it instead of copying its providers.
 */
public final class DaggerEducationApplication_HiltComponents_SingletonC {
  /**
   * The view-model-level component. Hilt creates one per ViewModel instance, so the
   * savedStateHandle and the per-screen module instances below belong to a single view model. It
   * can read from the activity-retained and singleton components but never the reverse.
   */
  private static final class ViewModelCImpl extends EducationApplication_HiltComponents.ViewModelC {
    /**
     * A self-reference so that cases in SwitchingProvider can name this component the same way
     * they name the two outer ones.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // No view model in this component uses assisted injection, so this map is empty. A lookup
      // for an assisted factory finds nothing, and every view model is built through
      // SwitchingProvider instead.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * One provider class serves every binding in this component. The int id picks which object
     * get() builds, so a new binding needs a new id and a matching case below. The three component
     * references are held so that dependencies are looked up only when get() runs, not when the
     * provider is created.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed for the provider's lifetime, so every get() on one provider takes the same branch.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Ids 0 to 77 roughly follow the view-model class names in alphabetical order. A case with
        // no class-name comment builds a service that a neighbouring view-model case gets through
        // the matching viewModelCImpl provider field. Renumbering a case means changing every
        // place that creates a provider with that number.
        switch (id) {
          case 0: // renlabex.ui.activity.ActivityStreamViewModelImpl 
          return (T) new ActivityStreamViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.provideActivityStreamServiceProvider.get());

          // Activity stream service used by case 0. Besides the session and the IO scheduler, it
          // takes the process lifecycle observable, which case 48 and case 65 also receive.
          case 1:
          return (T) ActivityStreamServiceModule_ProvideActivityStreamServiceFactory.provideActivityStreamService(viewModelCImpl.activityStreamServiceModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get(), singletonCImpl.provideProcessLifecycleObservableProvider.get());

          case 2: // renlabex.ui.bottomsheet.addphoto.AddPhotoBottomSheetViewModelImpl 
          return (T) new AddPhotoBottomSheetViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          // The kiosk routine type service comes from a method on this component, not a provider
          // field. Cases 29 to 31 follow the same pattern for their kiosk services.
          case 3: // renlabex.ui.settings.attendancekiosk.fragments.home.AttendanceViewModel 
          return (T) new AttendanceViewModel(viewModelCImpl.kioskRoutineTypeService());

          // Built only from the Application and this view model's saved state, so anything the
          // dialog shows has to arrive through savedStateHandle.
          case 4: // renlabex.ui.show.BaseErrorDialogViewModel 
          return (T) new BaseErrorDialogViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 5: // renlabex.ui.settings.centre.CentreSwitchViewModelImpl 
          return (T) new CentreSwitchViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.provideCentreSwitchServiceProvider.get());

          // Centre switch service for case 5, built from the session and the IO scheduler only.
          case 6:
          return (T) CentreSwitchServiceModule_ProvideCentreSwitchServiceFactory.provideCentreSwitchService(viewModelCImpl.centreSwitchServiceModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 7: // renlabex.ui.educatorselector.ChangeAuthorEducatorSelectorViewModelImpl 
          return (T) new ChangeAuthorEducatorSelectorViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.storiesEducatorSelectServiceFactory(), viewModelCImpl.savedStateHandle);

          case 8: // renlabex.data.service.feature.settings.profile.changepassword.ChangePasswordViewModelImpl 
          return (T) new ChangePasswordViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.provideProfileSettingsPasswordServiceProvider.get());

          // Password service for ChangePasswordViewModelImpl (case 8). It shares
          // profileSettingsServiceModule with cases 55 to 57 but is a separate binding from the
          // profile service.
          case 9:
          return (T) ProfileSettingsServiceModule_ProvideProfileSettingsPasswordServiceFactory.provideProfileSettingsPasswordService(viewModelCImpl.profileSettingsServiceModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 10: // renlabex.ui.editor.channel.roomSelect.ChannelEditorClassroomSelectorViewModelImpl 
          return (T) new ChannelEditorClassroomSelectorViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, viewModelCImpl.provideCentreCommunityPostFilteredSelectClassroomServiceProvider.get());

          // Classroom selection service filtered for centre community posts, used by case 10. It
          // needs the singleton centre information service factory as well as the session.
          case 11:
          return (T) SelectClassroomModule_ProvideCentreCommunityPostFilteredSelectClassroomServiceFactory.provideCentreCommunityPostFilteredSelectClassroomService(viewModelCImpl.selectClassroomModule, singletonCImpl.provideCentreInformationServiceFactoryProvider.get(), singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 12: // renlabex.ui.editor.channel.recipientSelect.ChannelEditorRecipientSelectorViewModelImpl 
          return (T) new ChannelEditorRecipientSelectorViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, viewModelCImpl.messagesSelectRecipientsServiceFactory());

          // Draws from all three components: the channel posts preload factory from the
          // activity-retained one, the media show factory from this one, and the IO scheduler from
          // the singleton.
          case 13: // renlabex.ui.editor.channel.ChannelEditorViewModelImpl 
          return (T) new ChannelEditorViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, activityRetainedCImpl.provideChannelPostsEditorPreloadServiceFactoryProvider.get(), viewModelCImpl.mediaShowServiceFactory(), singletonCImpl.provideIOSchedulerProvider.get());

          case 14: // renlabex.ui.messages.empty.ChannelNotSelectedViewModelImpl 
          return (T) new ChannelNotSelectedViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 15: // renlabex.ui.messages.show.ChannelShowViewModelImpl 
          return (T) new ChannelShowViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.messagesShowChannelServiceFactory(), viewModelCImpl.savedStateHandle);

          case 16: // renlabex.ui.editor.note.contentLinker.ContentLinkerNotesViewModelImpl 
          return (T) new ContentLinkerNotesViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideNotesPreviewServiceFactoryProvider.get(), singletonCImpl.providePreviewIndexDisplayServiceFactoryProvider.get());

          case 17: // renlabex.ui.editor.note.contentLinker.ContentLinkerStoriesViewModelImpl 
          return (T) new ContentLinkerStoriesViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideStoriesPreviewServiceFactoryProvider.get());

          case 18: // renlabex.ui.editor.note.contentLinker.ContentLinkerViewModelImpl 
          return (T) new ContentLinkerViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, viewModelCImpl.provideContentLinkerSelectionServiceProvider.get());

          // This binding gets a plain Context from the application module, while the view-model
          // cases get the Application itself.
          case 19:
          return (T) ContentLinkerServiceModule_ProvideContentLinkerSelectionServiceFactory.provideContentLinkerSelectionService(viewModelCImpl.contentLinkerServiceModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 20: // renlabex.ui.dashboard.create.CreateDialogViewModelImpl 
          return (T) new CreateDialogViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.provideCreateContentServiceProvider.get());

          // Create-content service for case 20. Its only dependency is the session service.
          case 21:
          return (T) CreateContentServiceModule_ProvideCreateContentServiceFactory.provideCreateContentService(viewModelCImpl.createContentServiceModule, singletonCImpl.provideSessionServiceProvider.get());

          case 22: // renlabex.ui.dashboard.DashboardViewModelImpl 
          return (T) new DashboardViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.provideContentActivityServiceProvider.get(), singletonCImpl.provideNotificationRegistrationServiceProvider.get());

          // Content activity service used by the dashboard (case 22). The dashboard also takes the
          // notification registration service straight from the singleton component.
          case 23:
          return (T) ContentActivityServiceModule_ProvideContentActivityServiceFactory.provideContentActivityService(viewModelCImpl.contentActivityServiceModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 24: // renlabex.ui.settings.story.draft.delete.error.DraftStoriesDeleteErrorDialogViewModel 
          return (T) new DraftStoriesDeleteErrorDialogViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 25: // renlabex.ui.settings.story.draft.DraftStoriesViewModelImpl 
          return (T) new DraftStoriesViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 26: // renlabex.ui.home.context.educators.HomeContextViewModelImpl 
          return (T) new HomeContextViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideHomeContextInformationServiceProvider.get());

          // The fully qualified name is needed because two classes are called
          // HomeContextViewModelImpl. The import at the top refers to the educators one in case
          // 26, and this case builds the families one, which gets only the session service.
          case 27: // renlabex.ui.home.context.families.HomeContextViewModelImpl 
          return (T) new renlabex.ui.home.context.families.HomeContextViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideSessionServiceProvider.get());

          case 28: // renlabex.ui.home.HomeViewModelImpl 
          return (T) new HomeViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), activityRetainedCImpl.provideHomeContentServiceProvider.get(), activityRetainedCImpl.provideHomeContentRoutineTypesServiceProvider.get());

          case 29: // renlabex.ui.settings.attendancekiosk.fragments.login.KioskLoginViewModelImpl 
          return (T) new KioskLoginViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.kioskLoginService());

          case 30: // renlabex.ui.settings.attendancekiosk.fragments.home.KioskModeBulkCreateViewModelImpl 
          return (T) new KioskModeBulkCreateViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.bulkCreateService());

          case 31: // renlabex.ui.settings.attendancekiosk.fragments.home.KioskModeChildListViewModelImpl 
          return (T) new KioskModeChildListViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.kioskModeChildrenService());

          case 32: // renlabex.ui.editor.valvoLia.ValvoLiaSearchViewModelImpl 
          // Cases 32, 33, 72, 73 and 75 all get the stories editor preload factory through the
          // same activity-retained provider field.
          return (T) new ValvoLiaSearchViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), activityRetainedCImpl.provideStoriesEditorPreloadServiceFactoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 33: // renlabex.ui.editor.valvoLia.ValvoLiaSelectorViewModelImpl 
          return (T) new ValvoLiaSelectorViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), activityRetainedCImpl.provideStoriesEditorPreloadServiceFactoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 34: // renlabex.ui.editor.valvoLia.ValvoLiaShowViewModelImpl 
          return (T) new ValvoLiaShowViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.provideValvoLiaShowServiceFactoryProvider.get(), viewModelCImpl.savedStateHandle);

          // Learning tag show service factory for case 34, scoped through
          // valvoLiaShowServiceModule on this component.
          case 35:
          return (T) ValvoLiaShowServiceModule_ProvideValvoLiaShowServiceFactoryFactory.provideValvoLiaShowServiceFactory(viewModelCImpl.valvoLiaShowServiceModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 36: // renlabex.ui.login.LoginViewModelImpl 
          return (T) new LoginViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.loginService());

          // The only view model here constructed without the Application. It gets just the
          // activity-retained settings service, the same one the settings screen in case 67
          // receives.
          case 37: // renlabex.ui.settings.logout.LogoutDialogViewModelImpl 
          return (T) new LogoutDialogViewModelImpl(activityRetainedCImpl.provideSettingsServiceProvider.get());

          case 38: // renlabex.ui.media.show.MediaShowViewModelImpl 
          return (T) new MediaShowViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, viewModelCImpl.mediaShowServiceFactory());

          case 39: // renlabex.ui.messages.index.MessagesViewModelImpl 
          return (T) new MessagesViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.provideMessagesIndexServiceProvider.get());

          // Message index service for case 39. The checkpoint service comes from a method on the
          // singleton component, not from a provider field.
          case 40:
          return (T) MessagesServiceModule_ProvideMessagesIndexServiceFactory.provideMessagesIndexService(viewModelCImpl.messagesServiceModule, singletonCImpl.messagesIndexCheckpointService(), singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          // The HTTP data source factory comes from the activity-retained component and is passed
          // the same way to the note, post and story show view models.
          case 41: // renlabex.ui.show.variant.moment.MomentShowViewModelImpl 
          return (T) new MomentShowViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.momentsShowServiceFactory(), activityRetainedCImpl.provideHttpDataSourceFactoryProvider.get(), singletonCImpl.provideIOSchedulerProvider.get(), singletonCImpl.provideNotificationHelperProvider.get());

          case 42: // renlabex.ui.editor.note.categorySelect.NoteEditorCategorySelectorViewModelImpl 
          // The category service comes from a method on the activity-retained component, while the
          // notes preload factory comes from its provider field.
          return (T) new NoteEditorCategorySelectorViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, activityRetainedCImpl.categoryServiceFactory(), activityRetainedCImpl.provideNotesEditorPreloadServiceFactoryProvider.get());

          case 43: // renlabex.ui.editor.note.childSelect.NoteEditorChildSelectorViewModel 
          return (T) new NoteEditorChildSelectorViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, activityRetainedCImpl.provideNotesEditorPreloadServiceFactoryProvider.get());

          // Cases 42, 43 and 44 all get the notes editor preload factory through the same
          // activity-retained provider field.
          case 44: // renlabex.ui.editor.note.NoteEditorViewModelImpl 
          return (T) new NoteEditorViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, activityRetainedCImpl.provideNotesEditorPreloadServiceFactoryProvider.get(), viewModelCImpl.mediaShowServiceFactory(), singletonCImpl.provideIOSchedulerProvider.get());

          case 45: // renlabex.ui.show.variant.note.NoteShowViewModelImpl 
          return (T) new NoteShowViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.notesShowServiceFactory(), viewModelCImpl.mediaShowServiceFactory(), activityRetainedCImpl.provideHttpDataSourceFactoryProvider.get(), singletonCImpl.provideIOSchedulerProvider.get(), singletonCImpl.provideNotificationHelperProvider.get());

          case 46: // renlabex.ui.home.notes.NotesViewModelImpl 
          return (T) new NotesViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideNotesPreviewServiceFactoryProvider.get(), activityRetainedCImpl.provideHomeContentServiceProvider.get());

          case 47: // renlabex.ui.settings.notification.NotificationSettingsViewModelImpl 
          return (T) new NotificationSettingsViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.provideUserNotificationPreferencesServiceProvider.get());

          // Notification preferences service for case 47. It combines the session, the
          // notification registration service, the IO scheduler and the process lifecycle
          // observable.
          case 48:
          return (T) UserNotificationPreferencesModule_ProvideUserNotificationPreferencesServiceFactory.provideUserNotificationPreferencesService(viewModelCImpl.userNotificationPreferencesModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideNotificationRegistrationServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get(), singletonCImpl.provideProcessLifecycleObservableProvider.get());

          case 49: // renlabex.ui.settings.story.pending.PendingStoriesViewModelImpl 
          return (T) new PendingStoriesViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideStoriesPreviewServiceFactoryProvider.get());

          case 50: // renlabex.ui.home.planningcycles.PlanningCyclesViewModelImpl 
          return (T) new PlanningCyclesViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providePlanningCyclesPreviewServiceFactoryProvider.get(), activityRetainedCImpl.provideHomeContentServiceProvider.get());

          // The planning cycle show service factory is built by a method on this component, and
          // the notification helper comes from the singleton.
          case 51: // renlabex.ui.planning.PlanningShowViewModelImpl 
          return (T) new PlanningShowViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, viewModelCImpl.lorbeTraShowServiceFactory(), singletonCImpl.provideNotificationHelperProvider.get());

          case 52: // renlabex.ui.show.variant.post.PostShowViewModelImpl 
          return (T) new PostShowViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.channelPostsShowServiceFactory(), viewModelCImpl.mediaShowServiceFactory(), activityRetainedCImpl.provideHttpDataSourceFactoryProvider.get(), singletonCImpl.provideIOSchedulerProvider.get(), singletonCImpl.provideNotificationHelperProvider.get());

          case 53: // renlabex.ui.settings.profile.error.ProfileSettingsErrorViewModel 
          return (T) new ProfileSettingsErrorViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 54: // renlabex.ui.settings.profile.ProfileSettingsViewModelImpl 
          return (T) new ProfileSettingsViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.provideProfileSettingsServiceProvider.get());

          // The profile service is assembled from two other bindings: the particulars service
          // (case 56) and the image service (case 57). Both are obtained through their provider
          // fields, so any caching on those fields also covers the copies used here.
          case 55:
          return (T) ProfileSettingsServiceModule_ProvideProfileSettingsServiceFactory.provideProfileSettingsService(viewModelCImpl.profileSettingsServiceModule, viewModelCImpl.provideProfileSettingsParticularsServiceProvider.get(), viewModelCImpl.provideProfileSettingsImageServiceProvider.get());

          // Profile particulars service. It needs the session and the user service, while the
          // image service in case 57 needs only the user service.
          case 56:
          return (T) ProfileSettingsServiceModule_ProvideProfileSettingsParticularsServiceFactory.provideProfileSettingsParticularsService(viewModelCImpl.profileSettingsServiceModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 57:
          return (T) ProfileSettingsServiceModule_ProvideProfileSettingsImageServiceFactory.provideProfileSettingsImageService(viewModelCImpl.profileSettingsServiceModule, singletonCImpl.provideUserServiceProvider.get());

          // Cases 58 and 59 share the routines event editor factory through the same
          // activity-retained provider field.
          case 58: // renlabex.ui.editor.routine.childSelect.RoutineEditorChildSelectorViewModelImpl 
          return (T) new RoutineEditorChildSelectorViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, activityRetainedCImpl.provideRoutinesEventEditorServiceFactoryProvider.get());

          case 59: // renlabex.ui.editor.routine.RoutineEditorViewModelImpl 
          return (T) new RoutineEditorViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, activityRetainedCImpl.provideRoutinesEventEditorServiceFactoryProvider.get());

          // Home content service comes from the activity-retained component, the same field used
          // by cases 28, 46, 50, 64, 66 and 70.
          case 60: // renlabex.ui.home.routines.child.RoutinesChildIndexViewModelImpl 
          return (T) new RoutinesChildIndexViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), activityRetainedCImpl.provideHomeContentServiceProvider.get(), viewModelCImpl.provideRoutinesChildIndexServiceFactoryProvider.get());

          // Child index service factory for case 60. It also receives the significant time change
          // observable, so the index can react when the clock or date changes.
          case 61:
          return (T) RoutinesViewModelServiceModule_ProvideRoutinesChildIndexServiceFactoryFactory.provideRoutinesChildIndexServiceFactory(viewModelCImpl.routinesViewModelServiceModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSignificantTimeChangeObservableProvider.get(), singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideRoutinesChildIndexClassroomServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get(), singletonCImpl.provideActiveSessionCentreRoutinesInformationServiceFactoryProvider.get(), singletonCImpl.provideRoutinesChildIndexClassroomServiceProvider.get());

          case 62: // renlabex.ui.home.routines.event.RoutinesEventIndexChildDayViewModel 
          return (T) new RoutinesEventIndexChildDayViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, viewModelCImpl.provideRoutinesEventIndexContextChildDayFactoryProvider.get());

          // Event index factory for a single child day, used by case 62, which also reads its
          // arguments from savedStateHandle.
          case 63:
          return (T) RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildDayFactoryFactory.provideRoutinesEventIndexContextChildDayFactory(viewModelCImpl.routinesViewModelServiceModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get(), singletonCImpl.provideActiveSessionCentreRoutinesInformationServiceFactoryProvider.get());

          case 64: // renlabex.ui.home.routines.event.RoutinesEventIndexChildIndexViewModel 
          return (T) new RoutinesEventIndexChildIndexViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), activityRetainedCImpl.provideHomeContentServiceProvider.get(), viewModelCImpl.provideRoutinesEventIndexContextChildIndexFactoryProvider.get());

          // Event index factory for the child index, used by case 64. It is the only binding here
          // that takes the Gson instance.
          case 65:
          return (T) RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildIndexFactoryFactory.provideRoutinesEventIndexContextChildIndexFactory(viewModelCImpl.routinesViewModelServiceModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.provideProcessLifecycleObservableProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 66: // renlabex.ui.home.routines.RoutinesViewModelImpl 
          return (T) new RoutinesViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), activityRetainedCImpl.provideHomeContentServiceProvider.get());

          case 67: // renlabex.ui.settings.SettingsViewModelImpl 
          return (T) new SettingsViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), activityRetainedCImpl.provideSettingsServiceProvider.get());

          case 68: // renlabex.ui.educatorselector.ShareDraftEducatorSelectorViewModelImpl 
          return (T) new ShareDraftEducatorSelectorViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.storiesEducatorSelectServiceFactory(), viewModelCImpl.savedStateHandle);

          case 69: // renlabex.ui.settings.story.draft.SharedDraftStoriesViewModelImpl 
          return (T) new SharedDraftStoriesViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideStoriesPreviewServiceFactoryProvider.get());

          case 70: // renlabex.ui.home.stories.StoriesViewModelImpl 
          return (T) new StoriesViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideStoriesPreviewServiceFactoryProvider.get(), singletonCImpl.provideMomentsPreviewServiceFactoryProvider.get(), activityRetainedCImpl.provideHomeContentServiceProvider.get());

          case 71: // renlabex.ui.story.activity.StoryActivityShowViewModelImpl 
          return (T) new StoryActivityShowViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.storiesActivityShowServiceFactory());

          case 72: // renlabex.ui.editor.story.childDateSelect.StoryEditorChildSelectorViewModel 
          return (T) new StoryEditorChildSelectorViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, activityRetainedCImpl.provideStoriesEditorPreloadServiceFactoryProvider.get());

          case 73: // renlabex.ui.editor.story.StoryEditorViewModelImpl 
          return (T) new StoryEditorViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, activityRetainedCImpl.provideStoriesEditorPreloadServiceFactoryProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 74: // renlabex.ui.show.variant.story.StoryShowViewModelImpl 
          return (T) new StoryShowViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.storiesShowServiceFactory(), activityRetainedCImpl.provideHttpDataSourceFactoryProvider.get(), singletonCImpl.provideIOSchedulerProvider.get(), singletonCImpl.provideNotificationHelperProvider.get());

          case 75: // renlabex.ui.editor.story.toolbar.template.tooltip.TemplateSelectorViewModelImpl 
          return (T) new TemplateSelectorViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), activityRetainedCImpl.provideStoriesEditorPreloadServiceFactoryProvider.get(), activityRetainedCImpl.storiesEditorTemplateIndexServiceFactory(), viewModelCImpl.savedStateHandle);

          case 76: // renlabex.ui.settings.story.draft.UserDraftStoriesViewModelImpl 
          return (T) new UserDraftStoriesViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideStoriesPreviewServiceFactoryProvider.get());

          // The user list service factory comes from a method on this component, and the list's
          // arguments come from savedStateHandle.
          case 77: // renlabex.ui.user.list.UserListViewModelImpl 
          return (T) new UserListViewModelImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, viewModelCImpl.userListServiceFactory());

          // Message recipients service factory. It is built from the session and the IO scheduler,
          // like most of the message bindings.
          case 78:
          return (T) MessagesServiceModule_ProvideMessagesShowRecipientsServiceFactoryFactory.provideMessagesShowRecipientsServiceFactory(viewModelCImpl.messagesServiceModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          // An id with no case fails here, on the first get() call, not when the SwitchingProvider
          // is constructed. An id that is mismatched but still valid fails later, with a
          // ClassCastException where the result is used.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
