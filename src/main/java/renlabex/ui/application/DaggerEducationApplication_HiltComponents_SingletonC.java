package renlabex.ui.application;

import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import dagger.internal.Preconditions;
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
import renlabex.data.service.feature.messages.showchannel.MessagesShowRecipientsService;
import renlabex.data.service.feature.lorbetra.show.LorbeTraShowModule;
import renlabex.data.service.feature.routines.RoutinesViewModelServiceModule;
import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexService;
import renlabex.data.service.feature.routines.eventindex.RoutinesEventIndexService;
import renlabex.data.service.feature.settings.profile.ProfileSettingsImageService;
import renlabex.data.service.feature.settings.profile.ProfileSettingsParticularsService;
import renlabex.data.service.feature.settings.profile.ProfileSettingsPasswordService;
import renlabex.data.service.feature.settings.profile.ProfileSettingsService;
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
 * Generated Dagger component for the application's singleton scope: the static builder entry point,
 * the view-with-fragment component and its builder, and the fields of the view model component.
 */
public final class DaggerEducationApplication_HiltComponents_SingletonC {
    /**
     * The constructor is private, so builder() is the only way to start creating the singleton
     * component.
     */
    private DaggerEducationApplication_HiltComponents_SingletonC() {
    }

    /**
     * Every call returns a new Builder, so two calls lead to two separate component graphs that
     * share nothing.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * A component for a view that belongs to a fragment. It keeps the full parent chain
     * (singleton, activity-retained, activity, fragment), so it can reach bindings from any of
     * those scopes.
     */
    private static final class ViewWithFragmentCImpl extends EducationApplication_HiltComponents.ViewWithFragmentC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        /**
         * This field always refers to this same instance. It lets code inside the component pass
         * the component itself along, in the same way the parent fields are passed.
         */
        private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

        /**
         * The parent components are stored exactly as given, and no parent field is ever
         * reassigned. Every view component built from one fragment therefore shares that
         * fragment's parents.
         */
        ViewWithFragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }
    }

    /**
     * Collects the one required input, the View, before the component is created. The parent
     * components come from the constructor, so callers only ever supply the view.
     */
    private static final class ViewWithFragmentCBuilder implements EducationApplication_HiltComponents.ViewWithFragmentC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        private View view;

        /**
         * The constructor is private, so only code inside this file can create a builder, and only
         * with a complete set of parents.
         */
        private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                FragmentCImpl fragmentCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }

        /**
         * Returns this builder so the call can be chained with build().
         */
        @Override
        public ViewWithFragmentCBuilder view(View view) {
            // Passing null throws a NullPointerException right here, so a stored view is never
            // null. It also means a null fails at the call that supplied it, not later in build().
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public EducationApplication_HiltComponents.ViewWithFragmentC build() {
            // Throws an IllegalStateException if view() was never called. Without this check, a
            // missing view would not be caught when the component is built.
            Preconditions.checkBuilderRequirement(view, View.class);
            // Each build() creates a new view component, but all of them use the same four parent
            // instances held by this builder.
            return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
        }
    }

    /**
     * The view-model component has only the singleton and activity-retained components as parents.
     * It holds no activity or fragment reference, so the view models it provides depend on nothing
     * tied to a single activity or fragment instance.
     */
    private static final class ViewModelCImpl extends EducationApplication_HiltComponents.ViewModelC {
        /**
         * The SavedStateHandle is this component's own input. Every view model created through
         * this component sees the same handle.
         */
        private final SavedStateHandle savedStateHandle;

        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * This field always refers to this same instance, matching the self-reference in the view
         * component.
         */
        private final ViewModelCImpl viewModelCImpl = this;

        /**
         * The provider fields are not final and have package access, unlike the parent and module
         * fields. A view model is produced only when get() is called on its provider.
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

        Provider<HomeContextViewModelImpl> homeContextViewModelImplProvider;

        /**
         * Two classes share the simple name HomeContextViewModelImpl: one in the educators package
         * and one in the families package. The import covers the educators class, so this field
         * names the families class in full. The trailing 2 keeps the two field names apart.
         * Renaming or re-importing either class must keep these two fields pointing at different
         * types.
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

        Provider<ActivityStreamService> provideActivityStreamServiceProvider;

        /**
         * Like the other Factory providers below, this supplies a factory rather than a ready
         * service. A caller can therefore create the service with its own arguments.
         */
        Provider<SelectClassroomService.Factory> provideCentreCommunityPostFilteredSelectClassroomServiceProvider;

        Provider<CentreSwitchService> provideCentreSwitchServiceProvider;

        Provider<ContentActivityService> provideContentActivityServiceProvider;

        Provider<ContentLinkerSelectionService> provideContentLinkerSelectionServiceProvider;

        Provider<CreateContentService> provideCreateContentServiceProvider;

        Provider<ValvoLiaShowService.Factory> provideValvoLiaShowServiceFactoryProvider;

        Provider<MessagesIndexService> provideMessagesIndexServiceProvider;

        Provider<MessagesShowRecipientsService.Factory> provideMessagesShowRecipientsServiceFactoryProvider;

        Provider<ProfileSettingsImageService> provideProfileSettingsImageServiceProvider;

        Provider<ProfileSettingsParticularsService> provideProfileSettingsParticularsServiceProvider;

        Provider<ProfileSettingsPasswordService> provideProfileSettingsPasswordServiceProvider;

        Provider<ProfileSettingsService> provideProfileSettingsServiceProvider;

        Provider<RoutinesChildIndexService.Factory> provideRoutinesChildIndexServiceFactoryProvider;

        /**
         * This field and the next one have the same type, RoutinesEventIndexService.Factory. Only
         * the field names, child-day and child-index, tell them apart. Swapping them would still
         * compile but would give each routines event view model the other one's factory.
         */
        Provider<RoutinesEventIndexService.Factory> provideRoutinesEventIndexContextChildDayFactoryProvider;

        Provider<RoutinesEventIndexService.Factory> provideRoutinesEventIndexContextChildIndexFactoryProvider;

        Provider<UserNotificationPreferencesService> provideUserNotificationPreferencesServiceProvider;

        Provider<RoutineEditorChildSelectorViewModelImpl> routineEditorChildSelectorViewModelImplProvider;

        Provider<RoutineEditorViewModelImpl> routineEditorViewModelImplProvider;

        Provider<RoutinesChildIndexViewModelImpl> routinesChildIndexViewModelImplProvider;

        Provider<RoutinesEventIndexChildDayViewModel> routinesEventIndexChildDayViewModelProvider;

        Provider<RoutinesEventIndexChildIndexViewModel> routinesEventIndexChildIndexViewModelProvider;

        Provider<RoutinesViewModelImpl> routinesViewModelImplProvider;

        Provider<SettingsViewModelImpl> settingsViewModelImplProvider;

        Provider<ShareDraftEducatorSelectorViewModelImpl> shareDraftEducatorSelectorViewModelImplProvider;

        Provider<SharedDraftStoriesViewModelImpl> sharedDraftStoriesViewModelImplProvider;

        Provider<StoriesViewModelImpl> storiesViewModelImplProvider;

        Provider<StoryActivityShowViewModelImpl> storyActivityShowViewModelImplProvider;

        Provider<StoryEditorChildSelectorViewModel> storyEditorChildSelectorViewModelProvider;

        Provider<StoryEditorViewModelImpl> storyEditorViewModelImplProvider;

        Provider<StoryShowViewModelImpl> storyShowViewModelImplProvider;

        Provider<TemplateSelectorViewModelImpl> templateSelectorViewModelImplProvider;

        Provider<UserDraftStoriesViewModelImpl> userDraftStoriesViewModelImplProvider;

        Provider<UserListViewModelImpl> userListViewModelImplProvider;

        /**
         * The module instances are final. They are fixed for the lifetime of this view-model
         * component and are never replaced after it is created.
         */
        private final ActivityStreamServiceModule activityStreamServiceModule;

        private final KioskServiceModule kioskServiceModule;

        private final CentreSwitchServiceModule centreSwitchServiceModule;

        private final ProfileSettingsServiceModule profileSettingsServiceModule;

        private final SelectClassroomModule selectClassroomModule;

        private final MessagesSelectRecipientsModule messagesSelectRecipientsModule;

        private final MediaShowModule mediaShowModule;

        private final MessagesServiceModule messagesServiceModule;

        private final ContentLinkerServiceModule contentLinkerServiceModule;

        private final CreateContentServiceModule createContentServiceModule;

        private final ContentActivityServiceModule contentActivityServiceModule;

        private final BulkCreateServiceModule bulkCreateServiceModule;

        private final KioskModeChildrenServiceModule kioskModeChildrenServiceModule;

        private final ValvoLiaShowServiceModule valvoLiaShowServiceModule;

        private final LoginServiceModule loginServiceModule;

        private final UserNotificationPreferencesModule userNotificationPreferencesModule;

        private final LorbeTraShowModule lorbeTraShowModule;

        private final RoutinesViewModelServiceModule routinesViewModelServiceModule;

        private final UserListServiceModule userListServiceModule;
    }
}
