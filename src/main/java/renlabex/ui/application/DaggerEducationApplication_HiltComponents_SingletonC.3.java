package renlabex.ui.application;

import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import renlabex.data.service.activity.ActivityStreamServiceModule;
import renlabex.data.service.centre.CentreSwitchService;
import renlabex.data.service.centre.CentreSwitchServiceModule;
import renlabex.data.service.content.ContentActivityService;
import renlabex.data.service.content.ContentActivityServiceModule;
import renlabex.data.service.feature.activity.ActivityStreamService;
import renlabex.data.service.feature.attendancekiosk.KioskServiceModule;
import renlabex.data.service.feature.bulkcreate.BulkCreateServiceModule;
import renlabex.data.service.feature.childrenkiosk.KioskModeChildrenServiceModule;
import renlabex.data.service.feature.classroom.select.SelectClassroomModule;
import renlabex.data.service.feature.classroom.select.SelectClassroomService;
import renlabex.data.service.feature.dashboard.create.CreateContentService;
import renlabex.data.service.feature.dashboard.create.CreateContentServiceModule;
import renlabex.data.service.feature.valvolia.entity.ValvoLiaShowService;
import renlabex.data.service.feature.valvolia.entity.ValvoLiaShowServiceModule;
import renlabex.data.service.feature.login.LoginServiceModule;
import renlabex.data.service.feature.messages.MessagesServiceModule;
import renlabex.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsModule;
import renlabex.data.service.feature.messages.index.MessagesIndexService;
import renlabex.data.service.feature.lorbetra.show.LorbeTraShowModule;
import renlabex.data.service.feature.routines.RoutinesViewModelServiceModule;
import renlabex.data.service.feature.settings.profile.ProfileSettingsPasswordService;
import renlabex.data.service.feature.settings.profile.ProfileSettingsServiceModule;
import renlabex.data.service.feature.settings.profile.changepassword.ChangePasswordViewModelImpl;
import renlabex.data.service.linker.ContentLinkerSelectionService;
import renlabex.data.service.linker.ContentLinkerServiceModule;
import renlabex.data.service.media.show.MediaShowModule;
import renlabex.data.service.notification.UserNotificationPreferencesModule;
import renlabex.data.service.notification.UserNotificationPreferencesService;
import renlabex.data.service.user.list.UserListServiceModule;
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
import renlabex.ui.educatorselector.ChangeAuthorEducatorSelectorViewModelImpl;
import renlabex.ui.home.HomeViewModelImpl;
import renlabex.ui.home.context.educators.HomeContextViewModelImpl;
import renlabex.ui.home.notes.NotesViewModelImpl;
import renlabex.ui.login.LoginViewModelImpl;
import renlabex.ui.media.show.MediaShowViewModelImpl;
import renlabex.ui.messages.empty.ChannelNotSelectedViewModelImpl;
import renlabex.ui.messages.index.MessagesViewModelImpl;
import renlabex.ui.messages.show.ChannelShowViewModelImpl;
import renlabex.ui.settings.attendancekiosk.fragments.home.AttendanceViewModel;
import renlabex.ui.settings.attendancekiosk.fragments.home.KioskModeBulkCreateViewModelImpl;
import renlabex.ui.settings.attendancekiosk.fragments.home.KioskModeChildListViewModelImpl;
import renlabex.ui.settings.attendancekiosk.fragments.login.KioskLoginViewModelImpl;
import renlabex.ui.settings.centre.CentreSwitchViewModelImpl;
import renlabex.ui.settings.logout.LogoutDialogViewModelImpl;
import renlabex.ui.settings.notification.NotificationSettingsViewModelImpl;
import renlabex.ui.settings.story.draft.DraftStoriesViewModelImpl;
import renlabex.ui.settings.story.draft.delete.error.DraftStoriesDeleteErrorDialogViewModel;
import renlabex.ui.settings.story.pending.PendingStoriesViewModelImpl;
import renlabex.ui.show.BaseErrorDialogViewModel;
import renlabex.ui.show.variant.moment.MomentShowViewModelImpl;
import renlabex.ui.show.variant.note.NoteShowViewModelImpl;

/**
 * Component holder for the application's singleton scope. Only the per-ViewModel child component
 * is defined in this file.
 */
public final class DaggerEducationApplication_HiltComponents_SingletonC {
  /**
   * One instance backs one ViewModel scope. The service providers held here are shared by every
   * ViewModel built through this instance, and by no other.
   */
  private static final class ViewModelCImpl extends EducationApplication_HiltComponents.ViewModelC {
    /**
     * This is set by a field initializer, so it is already non-null when the constructor body
     * calls initialize. It is handed to every SwitchingProvider so that lookups made later by
     * get() resolve against this same instance.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    Provider<ActivityStreamViewModelImpl> activityStreamViewModelImplProvider;

    Provider<AddPhotoBottomSheetViewModelImpl> addPhotoBottomSheetViewModelImplProvider;

    Provider<AttendanceViewModel> attendanceViewModelProvider;

    Provider<BaseErrorDialogViewModel> baseErrorDialogViewModelProvider;

    Provider<CentreSwitchViewModelImpl> centreSwitchViewModelImplProvider;

    Provider<ChangeAuthorEducatorSelectorViewModelImpl> changeAuthorEducatorSelectorViewModelImplProvider;

    Provider<ChangePasswordViewModelImpl> changePasswordViewModelImplProvider;

    Provider<ChannelEditorClassroomSelectorViewModelImpl> channelEditorClassroomSelectorViewModelImplProvider;

    Provider<ChannelEditorRecipientSelectorViewModelImpl> channelEditorRecipientSelectorViewModelImplProvider;

    Provider<ChannelEditorViewModelImpl> channelEditorViewModelImplProvider;

    Provider<ChannelNotSelectedViewModelImpl> channelNotSelectedViewModelImplProvider;

    Provider<ChannelShowViewModelImpl> channelShowViewModelImplProvider;

    Provider<ContentLinkerNotesViewModelImpl> contentLinkerNotesViewModelImplProvider;

    Provider<ContentLinkerStoriesViewModelImpl> contentLinkerStoriesViewModelImplProvider;

    Provider<ContentLinkerViewModelImpl> contentLinkerViewModelImplProvider;

    Provider<CreateDialogViewModelImpl> createDialogViewModelImplProvider;

    Provider<DashboardViewModelImpl> dashboardViewModelImplProvider;

    Provider<DraftStoriesDeleteErrorDialogViewModel> draftStoriesDeleteErrorDialogViewModelProvider;

    Provider<DraftStoriesViewModelImpl> draftStoriesViewModelImplProvider;

    Provider<HomeContextViewModelImpl> homeContextViewModelImplProvider;

    /**
     * The suffix 2 separates this from homeContextViewModelImplProvider. Both types are named
     * HomeContextViewModelImpl, but they come from different packages (families here, educators
     * above), so the two fields must not be merged or swapped.
     */
    Provider<renlabex.ui.home.context.families.HomeContextViewModelImpl> homeContextViewModelImplProvider2;

    Provider<HomeViewModelImpl> homeViewModelImplProvider;

    Provider<KioskLoginViewModelImpl> kioskLoginViewModelImplProvider;

    Provider<KioskModeBulkCreateViewModelImpl> kioskModeBulkCreateViewModelImplProvider;

    Provider<KioskModeChildListViewModelImpl> kioskModeChildListViewModelImplProvider;

    Provider<ValvoLiaSearchViewModelImpl> valvoLiaSearchViewModelImplProvider;

    Provider<ValvoLiaSelectorViewModelImpl> valvoLiaSelectorViewModelImplProvider;

    Provider<ValvoLiaShowViewModelImpl> valvoLiaShowViewModelImplProvider;

    Provider<LoginViewModelImpl> loginViewModelImplProvider;

    Provider<LogoutDialogViewModelImpl> logoutDialogViewModelImplProvider;

    Provider<MediaShowViewModelImpl> mediaShowViewModelImplProvider;

    Provider<MessagesViewModelImpl> messagesViewModelImplProvider;

    Provider<MomentShowViewModelImpl> momentShowViewModelImplProvider;

    Provider<NoteEditorCategorySelectorViewModelImpl> noteEditorCategorySelectorViewModelImplProvider;

    Provider<NoteEditorChildSelectorViewModel> noteEditorChildSelectorViewModelProvider;

    Provider<NoteEditorViewModelImpl> noteEditorViewModelImplProvider;

    Provider<NoteShowViewModelImpl> noteShowViewModelImplProvider;

    Provider<NotesViewModelImpl> notesViewModelImplProvider;

    Provider<NotificationSettingsViewModelImpl> notificationSettingsViewModelImplProvider;

    Provider<PendingStoriesViewModelImpl> pendingStoriesViewModelImplProvider;

    /**
     * The provide*Provider fields below are wrapped in DoubleCheck during initialization. Unlike
     * the plain ViewModel providers above, each returns one cached instance for the life of this
     * component.
     */
    Provider<ActivityStreamService> provideActivityStreamServiceProvider;

    Provider<SelectClassroomService.Factory> provideCentreCommunityPostFilteredSelectClassroomServiceProvider;

    Provider<CentreSwitchService> provideCentreSwitchServiceProvider;

    Provider<ContentActivityService> provideContentActivityServiceProvider;

    Provider<ContentLinkerSelectionService> provideContentLinkerSelectionServiceProvider;

    Provider<CreateContentService> provideCreateContentServiceProvider;

    Provider<ValvoLiaShowService.Factory> provideValvoLiaShowServiceFactoryProvider;

    Provider<MessagesIndexService> provideMessagesIndexServiceProvider;

    Provider<ProfileSettingsPasswordService> provideProfileSettingsPasswordServiceProvider;

    Provider<UserNotificationPreferencesService> provideUserNotificationPreferencesServiceProvider;

    /**
     * The constructor must assign this before initialize runs. Every SwitchingProvider receives
     * the value the field holds at that moment, and a null passed then would stay null inside the
     * provider.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * The same ordering rule as singletonCImpl applies here: assign it before initialize or
     * initialize2 is called.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Builds providers 0 to 24, and initialize2 builds 25 to 49. Constructing a SwitchingProvider
     * does not create its object; that happens on the first get(). So the order of lines here does
     * not decide construction order. Every field must still be assigned before any provider's
     * get() is called, because a provider may look up another field of this component at that
     * time.
     */
    private void initialize(final ActivityStreamServiceModule activityStreamServiceModule,
        final BulkCreateServiceModule bulkCreateServiceModule,
        final CentreSwitchServiceModule centreSwitchServiceModule,
        final ContentActivityServiceModule contentActivityServiceModule,
        final ContentLinkerServiceModule contentLinkerServiceModule,
        final CreateContentServiceModule createContentServiceModule,
        final KioskModeChildrenServiceModule kioskModeChildrenServiceModule,
        final KioskServiceModule kioskServiceModule,
        final ValvoLiaShowServiceModule valvoLiaShowServiceModule,
        final LoginServiceModule loginServiceModule, final MediaShowModule mediaShowModule,
        final MessagesSelectRecipientsModule messagesSelectRecipientsModule,
        final MessagesServiceModule messagesServiceModule,
        final LorbeTraShowModule lorbeTraShowModule,
        final ProfileSettingsServiceModule profileSettingsServiceModule,
        final RoutinesViewModelServiceModule routinesViewModelServiceModule,
        final SelectClassroomModule selectClassroomModule,
        final UserListServiceModule userListServiceModule,
        final UserNotificationPreferencesModule userNotificationPreferencesModule,
        final SavedStateHandle savedStateHandleParam, final ViewModelLifecycle viewModelLifecycle) {
      // The trailing integer is the only argument that differs between these SwitchingProviders.
      // It alone decides what each one returns, so every id must be unique within this component
      // and must not be renumbered or reused.
      this.activityStreamViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      // DoubleCheck.provider memoizes the first result with double-checked locking. ViewModels
      // created through this component that depend on ActivityStreamService therefore share one
      // instance. The plain providers on the surrounding lines hand out a new object on every
      // get().
      this.provideActivityStreamServiceProvider = DoubleCheck.provider(new SwitchingProvider<ActivityStreamService>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1));
      this.addPhotoBottomSheetViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.attendanceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.baseErrorDialogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.centreSwitchViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      // The DoubleCheck wrapper makes CentreSwitchService one instance per component, for the same
      // reason as the ActivityStreamService provider above.
      this.provideCentreSwitchServiceProvider = DoubleCheck.provider(new SwitchingProvider<CentreSwitchService>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6));
      this.changeAuthorEducatorSelectorViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.changePasswordViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      // Cached once per component like the other service providers, so every ViewModel here sees
      // the same ProfileSettingsPasswordService state.
      this.provideProfileSettingsPasswordServiceProvider = DoubleCheck.provider(new SwitchingProvider<ProfileSettingsPasswordService>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9));
      this.channelEditorClassroomSelectorViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      // Caches the Factory, not the services it creates. Each service the factory makes is outside
      // this DoubleCheck.
      this.provideCentreCommunityPostFilteredSelectClassroomServiceProvider = DoubleCheck.provider(new SwitchingProvider<SelectClassroomService.Factory>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11));
      this.channelEditorRecipientSelectorViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.channelEditorViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.channelNotSelectedViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.channelShowViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.contentLinkerNotesViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.contentLinkerStoriesViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.contentLinkerViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      // ContentLinkerSelectionService is memoized per component. The content-linker ViewModels
      // built here (ids 16 to 18) receive the same selection service if they request it.
      this.provideContentLinkerSelectionServiceProvider = DoubleCheck.provider(new SwitchingProvider<ContentLinkerSelectionService>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19));
      this.createDialogViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.provideCreateContentServiceProvider = DoubleCheck.provider(new SwitchingProvider<CreateContentService>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21));
      this.dashboardViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.provideContentActivityServiceProvider = DoubleCheck.provider(new SwitchingProvider<ContentActivityService>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23));
      // Id 24 is the last one in this method. The numbering continues at 25 in initialize2, and
      // ids 0 to 49 stay contiguous across both methods.
      this.draftStoriesDeleteErrorDialogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Takes the same parameter list as initialize and must run after it in the same construction.
     * Together the two methods assign every provider field once; skipping either one leaves a
     * group of fields null.
     */
    private void initialize2(final ActivityStreamServiceModule activityStreamServiceModule,
        final BulkCreateServiceModule bulkCreateServiceModule,
        final CentreSwitchServiceModule centreSwitchServiceModule,
        final ContentActivityServiceModule contentActivityServiceModule,
        final ContentLinkerServiceModule contentLinkerServiceModule,
        final CreateContentServiceModule createContentServiceModule,
        final KioskModeChildrenServiceModule kioskModeChildrenServiceModule,
        final KioskServiceModule kioskServiceModule,
        final ValvoLiaShowServiceModule valvoLiaShowServiceModule,
        final LoginServiceModule loginServiceModule, final MediaShowModule mediaShowModule,
        final MessagesSelectRecipientsModule messagesSelectRecipientsModule,
        final MessagesServiceModule messagesServiceModule,
        final LorbeTraShowModule lorbeTraShowModule,
        final ProfileSettingsServiceModule profileSettingsServiceModule,
        final RoutinesViewModelServiceModule routinesViewModelServiceModule,
        final SelectClassroomModule selectClassroomModule,
        final UserListServiceModule userListServiceModule,
        final UserNotificationPreferencesModule userNotificationPreferencesModule,
        final SavedStateHandle savedStateHandleParam, final ViewModelLifecycle viewModelLifecycle) {
      // Numbering resumes at 25, directly after the last id used in initialize, so no id is
      // skipped or shared between the two methods.
      this.draftStoriesViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.homeContextViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      // Id 27 belongs to the families variant of HomeContextViewModelImpl. The educators variant
      // on the line above uses id 26.
      this.homeContextViewModelImplProvider2 = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.homeViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.kioskLoginViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.kioskModeBulkCreateViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.kioskModeChildListViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.valvoLiaSearchViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.valvoLiaSelectorViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.valvoLiaShowViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      // As with the SelectClassroomService Factory, only the Factory is cached here, once per
      // component.
      this.provideValvoLiaShowServiceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<ValvoLiaShowService.Factory>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35));
      this.loginViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.logoutDialogViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.mediaShowViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.messagesViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      // MessagesIndexService is cached once per component, so the ViewModels in this component
      // that depend on it share its state.
      this.provideMessagesIndexServiceProvider = DoubleCheck.provider(new SwitchingProvider<MessagesIndexService>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40));
      this.momentShowViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.noteEditorCategorySelectorViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.noteEditorChildSelectorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.noteEditorViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.noteShowViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.notesViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.notificationSettingsViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      // Wrapped in DoubleCheck like the other services, so UserNotificationPreferencesService is
      // created at most once per component, on first use.
      this.provideUserNotificationPreferencesServiceProvider = DoubleCheck.provider(new SwitchingProvider<UserNotificationPreferencesService>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48));
      // Id 49 is the highest in use. A new provider added to this component takes the next unused
      // id, 50, rather than reusing an existing one.
      this.pendingStoriesViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
    }
  }
}
