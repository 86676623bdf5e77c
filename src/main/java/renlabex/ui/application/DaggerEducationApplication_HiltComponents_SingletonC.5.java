package renlabex.ui.application;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import java.util.Map;
import renlabex.data.service.feature.settings.profile.changepassword.ChangePasswordViewModelImpl;
import renlabex.data.service.feature.settings.profile.changepassword.ChangePasswordViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.activity.ActivityStreamViewModelImpl;
import renlabex.ui.activity.ActivityStreamViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.bottomsheet.addphoto.AddPhotoBottomSheetViewModelImpl;
import renlabex.ui.bottomsheet.addphoto.AddPhotoBottomSheetViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.dashboard.DashboardViewModelImpl;
import renlabex.ui.dashboard.DashboardViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.dashboard.create.CreateDialogViewModelImpl;
import renlabex.ui.dashboard.create.CreateDialogViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.editor.channel.ChannelEditorViewModelImpl;
import renlabex.ui.editor.channel.ChannelEditorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.editor.channel.recipientSelect.ChannelEditorRecipientSelectorViewModelImpl;
import renlabex.ui.editor.channel.recipientSelect.ChannelEditorRecipientSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.editor.channel.roomSelect.ChannelEditorClassroomSelectorViewModelImpl;
import renlabex.ui.editor.channel.roomSelect.ChannelEditorClassroomSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.editor.valvoLia.ValvoLiaSearchViewModelImpl;
import renlabex.ui.editor.valvoLia.ValvoLiaSearchViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.editor.valvoLia.ValvoLiaSelectorViewModelImpl;
import renlabex.ui.editor.valvoLia.ValvoLiaSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.editor.valvoLia.ValvoLiaShowViewModelImpl;
import renlabex.ui.editor.valvoLia.ValvoLiaShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.editor.note.NoteEditorViewModelImpl;
import renlabex.ui.editor.note.NoteEditorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.editor.note.categorySelect.NoteEditorCategorySelectorViewModelImpl;
import renlabex.ui.editor.note.categorySelect.NoteEditorCategorySelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.editor.note.childSelect.NoteEditorChildSelectorViewModel;
import renlabex.ui.editor.note.childSelect.NoteEditorChildSelectorViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.editor.note.contentLinker.ContentLinkerNotesViewModelImpl;
import renlabex.ui.editor.note.contentLinker.ContentLinkerNotesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.editor.note.contentLinker.ContentLinkerStoriesViewModelImpl;
import renlabex.ui.editor.note.contentLinker.ContentLinkerStoriesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.editor.note.contentLinker.ContentLinkerViewModelImpl;
import renlabex.ui.editor.note.contentLinker.ContentLinkerViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.editor.routine.RoutineEditorViewModelImpl;
import renlabex.ui.editor.routine.RoutineEditorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.editor.routine.childSelect.RoutineEditorChildSelectorViewModelImpl;
import renlabex.ui.editor.routine.childSelect.RoutineEditorChildSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.editor.story.StoryEditorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.editor.story.childDateSelect.StoryEditorChildSelectorViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.editor.story.toolbar.template.tooltip.TemplateSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.educatorselector.ChangeAuthorEducatorSelectorViewModelImpl;
import renlabex.ui.educatorselector.ChangeAuthorEducatorSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.educatorselector.ShareDraftEducatorSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.home.HomeViewModelImpl;
import renlabex.ui.home.HomeViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.home.context.educators.HomeContextViewModelImpl;
import renlabex.ui.home.context.families.HomeContextViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.home.notes.NotesViewModelImpl;
import renlabex.ui.home.notes.NotesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.home.planningcycles.PlanningCyclesViewModelImpl;
import renlabex.ui.home.planningcycles.PlanningCyclesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.home.routines.RoutinesViewModelImpl;
import renlabex.ui.home.routines.RoutinesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.home.routines.child.RoutinesChildIndexViewModelImpl;
import renlabex.ui.home.routines.child.RoutinesChildIndexViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.home.routines.event.RoutinesEventIndexChildDayViewModel;
import renlabex.ui.home.routines.event.RoutinesEventIndexChildDayViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.home.routines.event.RoutinesEventIndexChildIndexViewModel;
import renlabex.ui.home.routines.event.RoutinesEventIndexChildIndexViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.home.stories.StoriesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.login.LoginViewModelImpl;
import renlabex.ui.login.LoginViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.media.show.MediaShowViewModelImpl;
import renlabex.ui.media.show.MediaShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.messages.empty.ChannelNotSelectedViewModelImpl;
import renlabex.ui.messages.empty.ChannelNotSelectedViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.messages.index.MessagesViewModelImpl;
import renlabex.ui.messages.index.MessagesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.messages.show.ChannelShowViewModelImpl;
import renlabex.ui.messages.show.ChannelShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.planning.PlanningShowViewModelImpl;
import renlabex.ui.planning.PlanningShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.settings.SettingsViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.settings.attendancekiosk.fragments.home.AttendanceViewModel;
import renlabex.ui.settings.attendancekiosk.fragments.home.AttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.settings.attendancekiosk.fragments.home.KioskModeBulkCreateViewModelImpl;
import renlabex.ui.settings.attendancekiosk.fragments.home.KioskModeBulkCreateViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.settings.attendancekiosk.fragments.home.KioskModeChildListViewModelImpl;
import renlabex.ui.settings.attendancekiosk.fragments.home.KioskModeChildListViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.settings.attendancekiosk.fragments.login.KioskLoginViewModelImpl;
import renlabex.ui.settings.attendancekiosk.fragments.login.KioskLoginViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.settings.centre.CentreSwitchViewModelImpl;
import renlabex.ui.settings.centre.CentreSwitchViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.settings.logout.LogoutDialogViewModelImpl;
import renlabex.ui.settings.logout.LogoutDialogViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.settings.notification.NotificationSettingsViewModelImpl;
import renlabex.ui.settings.notification.NotificationSettingsViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.settings.profile.ProfileSettingsViewModelImpl;
import renlabex.ui.settings.profile.ProfileSettingsViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.settings.profile.error.ProfileSettingsErrorViewModel;
import renlabex.ui.settings.profile.error.ProfileSettingsErrorViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.settings.story.draft.DraftStoriesViewModelImpl;
import renlabex.ui.settings.story.draft.DraftStoriesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.settings.story.draft.SharedDraftStoriesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.settings.story.draft.UserDraftStoriesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.settings.story.draft.delete.error.DraftStoriesDeleteErrorDialogViewModel;
import renlabex.ui.settings.story.draft.delete.error.DraftStoriesDeleteErrorDialogViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.settings.story.pending.PendingStoriesViewModelImpl;
import renlabex.ui.settings.story.pending.PendingStoriesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.show.BaseErrorDialogViewModel;
import renlabex.ui.show.BaseErrorDialogViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.show.variant.moment.MomentShowViewModelImpl;
import renlabex.ui.show.variant.moment.MomentShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.show.variant.note.NoteShowViewModelImpl;
import renlabex.ui.show.variant.note.NoteShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.show.variant.post.PostShowViewModelImpl;
import renlabex.ui.show.variant.post.PostShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.show.variant.story.StoryShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.story.activity.StoryActivityShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;
import renlabex.ui.user.list.UserListViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey;

/**
 * Outer holder for the singleton-level component, with the view model providers kept in the nested
 * ViewModelCImpl.
 */
public final class DaggerEducationApplication_HiltComponents_SingletonC {
  /**
   * Holds one provider per view model and exposes them through getHiltViewModelMap as a single map
   * keyed by class name. A view model that has a provider here but no entry in that map cannot be
   * found through the map.
   */
  private static final class ViewModelCImpl extends EducationApplication_HiltComponents.ViewModelC {
    /**
     * Each provider field from here down feeds one entry in getHiltViewModelMap, which reads the
     * fields at call time. The fields must therefore be assigned before that method is first
     * called, because a null field makes the map construction throw. When a view model is added,
     * it needs both a field here and a matching put with its own LazyMapKey constant, and the size
     * hint in that method should be raised as well.
     */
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

    /**
     * The unqualified HomeContextViewModelImpl here is the educators class from the imports. Its
     * map key in getHiltViewModelMap is written fully qualified because the unqualified LazyMapKey
     * import belongs to the families class. Changing which package is imported by simple name
     * would require swapping both the field types and the key qualifiers together.
     */
    Provider<HomeContextViewModelImpl> homeContextViewModelImplProvider;

    /**
     * This families HomeContextViewModelImpl shares its simple name with the educators class
     * imported above, so it is written fully qualified here. The numeric suffix keeps this field
     * apart from homeContextViewModelImplProvider. Its map key in getHiltViewModelMap is the
     * unqualified LazyMapKey constant, because that import points at the families package.
     * Swapping either the field or the key qualifier would pair a provider with the other class's
     * name.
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

    Provider<PlanningCyclesViewModelImpl> planningCyclesViewModelImplProvider;

    Provider<PlanningShowViewModelImpl> planningShowViewModelImplProvider;

    Provider<PostShowViewModelImpl> postShowViewModelImplProvider;

    Provider<ProfileSettingsErrorViewModel> profileSettingsErrorViewModelProvider;

    Provider<ProfileSettingsViewModelImpl> profileSettingsViewModelImplProvider;

    Provider<RoutineEditorChildSelectorViewModelImpl> routineEditorChildSelectorViewModelImplProvider;

    Provider<RoutineEditorViewModelImpl> routineEditorViewModelImplProvider;

    Provider<RoutinesChildIndexViewModelImpl> routinesChildIndexViewModelImplProvider;

    Provider<RoutinesEventIndexChildDayViewModel> routinesEventIndexChildDayViewModelProvider;

    Provider<RoutinesEventIndexChildIndexViewModel> routinesEventIndexChildIndexViewModelProvider;

    Provider<RoutinesViewModelImpl> routinesViewModelImplProvider;

    // Maps each view model's class name to the provider that creates it.
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(62).put(ActivityStreamViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) activityStreamViewModelImplProvider)).put(AddPhotoBottomSheetViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addPhotoBottomSheetViewModelImplProvider)).put(AttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) attendanceViewModelProvider)).put(BaseErrorDialogViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) baseErrorDialogViewModelProvider)).put(CentreSwitchViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) centreSwitchViewModelImplProvider)).put(ChangeAuthorEducatorSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) changeAuthorEducatorSelectorViewModelImplProvider)).put(ChangePasswordViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) changePasswordViewModelImplProvider)).put(ChannelEditorClassroomSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) channelEditorClassroomSelectorViewModelImplProvider)).put(ChannelEditorRecipientSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) channelEditorRecipientSelectorViewModelImplProvider)).put(ChannelEditorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) channelEditorViewModelImplProvider)).put(ChannelNotSelectedViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) channelNotSelectedViewModelImplProvider)).put(ChannelShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) channelShowViewModelImplProvider)).put(ContentLinkerNotesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) contentLinkerNotesViewModelImplProvider)).put(ContentLinkerStoriesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) contentLinkerStoriesViewModelImplProvider)).put(ContentLinkerViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) contentLinkerViewModelImplProvider)).put(CreateDialogViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) createDialogViewModelImplProvider)).put(DashboardViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) dashboardViewModelImplProvider)).put(DraftStoriesDeleteErrorDialogViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) draftStoriesDeleteErrorDialogViewModelProvider)).put(DraftStoriesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) draftStoriesViewModelImplProvider)).put(renlabex.ui.home.context.educators.HomeContextViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) homeContextViewModelImplProvider)).put(HomeContextViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) homeContextViewModelImplProvider2)).put(HomeViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) homeViewModelImplProvider)).put(KioskLoginViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) kioskLoginViewModelImplProvider)).put(KioskModeBulkCreateViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) kioskModeBulkCreateViewModelImplProvider)).put(KioskModeChildListViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) kioskModeChildListViewModelImplProvider)).put(ValvoLiaSearchViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) valvoLiaSearchViewModelImplProvider)).put(ValvoLiaSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) valvoLiaSelectorViewModelImplProvider)).put(ValvoLiaShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) valvoLiaShowViewModelImplProvider)).put(LoginViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) loginViewModelImplProvider)).put(LogoutDialogViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) logoutDialogViewModelImplProvider)).put(MediaShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mediaShowViewModelImplProvider)).put(MessagesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) messagesViewModelImplProvider)).put(MomentShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) momentShowViewModelImplProvider)).put(NoteEditorCategorySelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) noteEditorCategorySelectorViewModelImplProvider)).put(NoteEditorChildSelectorViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) noteEditorChildSelectorViewModelProvider)).put(NoteEditorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) noteEditorViewModelImplProvider)).put(NoteShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) noteShowViewModelImplProvider)).put(NotesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) notesViewModelImplProvider)).put(NotificationSettingsViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) notificationSettingsViewModelImplProvider)).put(PendingStoriesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pendingStoriesViewModelImplProvider)).put(PlanningCyclesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) planningCyclesViewModelImplProvider)).put(PlanningShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) planningShowViewModelImplProvider)).put(PostShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) postShowViewModelImplProvider)).put(ProfileSettingsErrorViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profileSettingsErrorViewModelProvider)).put(ProfileSettingsViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profileSettingsViewModelImplProvider)).put(RoutineEditorChildSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) routineEditorChildSelectorViewModelImplProvider)).put(RoutineEditorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) routineEditorViewModelImplProvider)).put(RoutinesChildIndexViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) routinesChildIndexViewModelImplProvider)).put(RoutinesEventIndexChildDayViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) routinesEventIndexChildDayViewModelProvider)).put(RoutinesEventIndexChildIndexViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) routinesEventIndexChildIndexViewModelProvider)).put(RoutinesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) routinesViewModelImplProvider)).put(SettingsViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingsViewModelImplProvider)).put(ShareDraftEducatorSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) shareDraftEducatorSelectorViewModelImplProvider)).put(SharedDraftStoriesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sharedDraftStoriesViewModelImplProvider)).put(StoriesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) storiesViewModelImplProvider)).put(StoryActivityShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) storyActivityShowViewModelImplProvider)).put(StoryEditorChildSelectorViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) storyEditorChildSelectorViewModelProvider)).put(StoryEditorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) storyEditorViewModelImplProvider)).put(StoryShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) storyShowViewModelImplProvider)).put(TemplateSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) templateSelectorViewModelImplProvider)).put(UserDraftStoriesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) userDraftStoriesViewModelImplProvider)).put(UserListViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) userListViewModelImplProvider)).build());
    }

  }
}
