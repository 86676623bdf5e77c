package renlabex.ui.application;

import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import renlabex.data.service.activity.ActivityStreamServiceModule;
import renlabex.data.service.centre.CentreSwitchServiceModule;
import renlabex.data.service.content.ContentActivityServiceModule;
import renlabex.data.service.feature.attendancekiosk.KioskServiceModule;
import renlabex.data.service.feature.bulkcreate.BulkCreateServiceModule;
import renlabex.data.service.feature.childrenkiosk.KioskModeChildrenServiceModule;
import renlabex.data.service.feature.classroom.select.SelectClassroomModule;
import renlabex.data.service.feature.dashboard.create.CreateContentServiceModule;
import renlabex.data.service.feature.valvolia.entity.ValvoLiaShowServiceModule;
import renlabex.data.service.feature.login.LoginServiceModule;
import renlabex.data.service.feature.messages.MessagesServiceModule;
import renlabex.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsModule;
import renlabex.data.service.feature.messages.showchannel.MessagesShowRecipientsService;
import renlabex.data.service.feature.lorbetra.show.LorbeTraShowModule;
import renlabex.data.service.feature.routines.RoutinesViewModelServiceModule;
import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexService;
import renlabex.data.service.feature.routines.eventindex.RoutinesEventIndexService;
import renlabex.data.service.feature.settings.profile.ProfileSettingsImageService;
import renlabex.data.service.feature.settings.profile.ProfileSettingsParticularsService;
import renlabex.data.service.feature.settings.profile.ProfileSettingsService;
import renlabex.data.service.feature.settings.profile.ProfileSettingsServiceModule;
import renlabex.data.service.linker.ContentLinkerServiceModule;
import renlabex.data.service.media.show.MediaShowModule;
import renlabex.data.service.notification.UserNotificationPreferencesModule;
import renlabex.data.service.user.list.UserListServiceModule;
import renlabex.ui.editor.routine.RoutineEditorViewModelImpl;
import renlabex.ui.editor.routine.childSelect.RoutineEditorChildSelectorViewModelImpl;
import renlabex.ui.editor.story.StoryEditorViewModelImpl;
import renlabex.ui.editor.story.childDateSelect.StoryEditorChildSelectorViewModel;
import renlabex.ui.editor.story.toolbar.template.tooltip.TemplateSelectorViewModelImpl;
import renlabex.ui.educatorselector.ShareDraftEducatorSelectorViewModelImpl;
import renlabex.ui.home.planningcycles.PlanningCyclesViewModelImpl;
import renlabex.ui.home.routines.RoutinesViewModelImpl;
import renlabex.ui.home.routines.child.RoutinesChildIndexViewModelImpl;
import renlabex.ui.home.routines.event.RoutinesEventIndexChildDayViewModel;
import renlabex.ui.home.routines.event.RoutinesEventIndexChildIndexViewModel;
import renlabex.ui.home.stories.StoriesViewModelImpl;
import renlabex.ui.planning.PlanningShowViewModelImpl;
import renlabex.ui.settings.SettingsViewModelImpl;
import renlabex.ui.settings.profile.ProfileSettingsViewModelImpl;
import renlabex.ui.settings.profile.error.ProfileSettingsErrorViewModel;
import renlabex.ui.settings.story.draft.SharedDraftStoriesViewModelImpl;
import renlabex.ui.settings.story.draft.UserDraftStoriesViewModelImpl;
import renlabex.ui.show.variant.post.PostShowViewModelImpl;
import renlabex.ui.show.variant.story.StoryShowViewModelImpl;
import renlabex.ui.story.activity.StoryActivityShowViewModelImpl;
import renlabex.ui.user.list.UserListViewModelImpl;

/**
 * View-model-level component: one instance carries its own set of providers, so anything cached
 * through DoubleCheck below is shared only within that instance, not across instances or with the
 * singleton component.
 */
public final class DaggerEducationApplication_HiltComponents_SingletonC {
  private static final class ViewModelCImpl extends EducationApplication_HiltComponents.ViewModelC {
    /**
     * These provider fields are not final and stay null until initialize3 and initialize4 have
     * both run. Nothing may read them before then.
     */
    Provider<PlanningCyclesViewModelImpl> planningCyclesViewModelImplProvider;

    Provider<PlanningShowViewModelImpl> planningShowViewModelImplProvider;

    Provider<PostShowViewModelImpl> postShowViewModelImplProvider;

    Provider<ProfileSettingsErrorViewModel> profileSettingsErrorViewModelProvider;

    Provider<ProfileSettingsParticularsService> provideProfileSettingsParticularsServiceProvider;

    Provider<ProfileSettingsImageService> provideProfileSettingsImageServiceProvider;

    Provider<ProfileSettingsService> provideProfileSettingsServiceProvider;

    Provider<ProfileSettingsViewModelImpl> profileSettingsViewModelImplProvider;

    Provider<RoutineEditorChildSelectorViewModelImpl> routineEditorChildSelectorViewModelImplProvider;

    Provider<RoutineEditorViewModelImpl> routineEditorViewModelImplProvider;

    Provider<RoutinesChildIndexService.Factory> provideRoutinesChildIndexServiceFactoryProvider;

    Provider<RoutinesChildIndexViewModelImpl> routinesChildIndexViewModelImplProvider;

    Provider<RoutinesEventIndexService.Factory> provideRoutinesEventIndexContextChildDayFactoryProvider;

    Provider<RoutinesEventIndexChildDayViewModel> routinesEventIndexChildDayViewModelProvider;

    Provider<RoutinesEventIndexService.Factory> provideRoutinesEventIndexContextChildIndexFactoryProvider;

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

    Provider<MessagesShowRecipientsService.Factory> provideMessagesShowRecipientsServiceFactoryProvider;

    Provider<UserListViewModelImpl> userListViewModelImplProvider;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Field initializers run before any constructor body, so this alias is already set when the
     * initialize methods pass it to each SwitchingProvider as the owning component.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Assigns the first batch of view-model-level providers. Ids 50 to 74 each appear exactly once
     * here. The id is the only argument that differs between these SwitchingProvider instances, so
     * it alone tells them apart, and no two fields may share one.
     */
    private void initialize3(final ActivityStreamServiceModule activityStreamServiceModuleParam,
        final BulkCreateServiceModule bulkCreateServiceModuleParam,
        final CentreSwitchServiceModule centreSwitchServiceModuleParam,
        final ContentActivityServiceModule contentActivityServiceModuleParam,
        final ContentLinkerServiceModule contentLinkerServiceModuleParam,
        final CreateContentServiceModule createContentServiceModuleParam,
        final KioskModeChildrenServiceModule kioskModeChildrenServiceModuleParam,
        final KioskServiceModule kioskServiceModuleParam,
        final ValvoLiaShowServiceModule valvoLiaShowServiceModuleParam,
        final LoginServiceModule loginServiceModuleParam, final MediaShowModule mediaShowModuleParam,
        final MessagesSelectRecipientsModule messagesSelectRecipientsModuleParam,
        final MessagesServiceModule messagesServiceModuleParam,
        final LorbeTraShowModule lorbeTraShowModuleParam,
        final ProfileSettingsServiceModule profileSettingsServiceModuleParam,
        final RoutinesViewModelServiceModule routinesViewModelServiceModuleParam,
        final SelectClassroomModule selectClassroomModuleParam,
        final UserListServiceModule userListServiceModuleParam,
        final UserNotificationPreferencesModule userNotificationPreferencesModuleParam,
        final SavedStateHandle savedStateHandleParam, final ViewModelLifecycle viewModelLifecycleParam) {
      this.planningCyclesViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      this.planningShowViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
      this.postShowViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
      this.profileSettingsErrorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
      // DoubleCheck.provider caches the first instance it gets and returns it on every later call,
      // thread-safely. These three profile-settings services are therefore created at most once
      // per component instance. The unwrapped view-model providers may hand out a new object on
      // each call.
      this.provideProfileSettingsParticularsServiceProvider = DoubleCheck.provider(new SwitchingProvider<ProfileSettingsParticularsService>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 56));
      this.provideProfileSettingsImageServiceProvider = DoubleCheck.provider(new SwitchingProvider<ProfileSettingsImageService>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 57));
      // The ids do not follow assignment order here: 56, 57 and 55 are assigned before 54. Keep
      // the number tied to its field, not to its position in the list.
      this.provideProfileSettingsServiceProvider = DoubleCheck.provider(new SwitchingProvider<ProfileSettingsService>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 55));
      this.profileSettingsViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
      this.routineEditorChildSelectorViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 58);
      this.routineEditorViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 59);
      // Cached through DoubleCheck, so every user within this component shares one
      // RoutinesChildIndexService.Factory.
      this.provideRoutinesChildIndexServiceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<RoutinesChildIndexService.Factory>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 61));
      this.routinesChildIndexViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 60);
      // Two fields below both have type RoutinesEventIndexService.Factory, with ids 63 and 65.
      // Each has its own DoubleCheck cache, so they are two separate cached instances. Because the
      // type cannot tell them apart, the field name and id decide which one a caller receives.
      this.provideRoutinesEventIndexContextChildDayFactoryProvider = DoubleCheck.provider(new SwitchingProvider<RoutinesEventIndexService.Factory>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 63));
      this.routinesEventIndexChildDayViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 62);
      // Separate cache from the child-day factory above, even though the type is the same.
      this.provideRoutinesEventIndexContextChildIndexFactoryProvider = DoubleCheck.provider(new SwitchingProvider<RoutinesEventIndexService.Factory>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 65));
      this.routinesEventIndexChildIndexViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 64);
      this.routinesViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 66);
      this.settingsViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 67);
      this.shareDraftEducatorSelectorViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 68);
      this.sharedDraftStoriesViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 69);
      this.storiesViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 70);
      this.storyActivityShowViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 71);
      this.storyEditorChildSelectorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 72);
      this.storyEditorViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 73);
      this.storyShowViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 74);
    }

    /**
     * Second batch of assignments, covering ids 75 to 78. It must also run before any provider
     * field is read, or these four fields are still null.
     */
    private void initialize4(final ActivityStreamServiceModule activityStreamServiceModuleParam,
        final BulkCreateServiceModule bulkCreateServiceModuleParam,
        final CentreSwitchServiceModule centreSwitchServiceModuleParam,
        final ContentActivityServiceModule contentActivityServiceModuleParam,
        final ContentLinkerServiceModule contentLinkerServiceModuleParam,
        final CreateContentServiceModule createContentServiceModuleParam,
        final KioskModeChildrenServiceModule kioskModeChildrenServiceModuleParam,
        final KioskServiceModule kioskServiceModuleParam,
        final ValvoLiaShowServiceModule valvoLiaShowServiceModuleParam,
        final LoginServiceModule loginServiceModuleParam, final MediaShowModule mediaShowModuleParam,
        final MessagesSelectRecipientsModule messagesSelectRecipientsModuleParam,
        final MessagesServiceModule messagesServiceModuleParam,
        final LorbeTraShowModule lorbeTraShowModuleParam,
        final ProfileSettingsServiceModule profileSettingsServiceModuleParam,
        final RoutinesViewModelServiceModule routinesViewModelServiceModuleParam,
        final SelectClassroomModule selectClassroomModuleParam,
        final UserListServiceModule userListServiceModuleParam,
        final UserNotificationPreferencesModule userNotificationPreferencesModuleParam,
        final SavedStateHandle savedStateHandleParam, final ViewModelLifecycle viewModelLifecycleParam) {
      this.templateSelectorViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 75);
      this.userDraftStoriesViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 76);
      // Unlike the other service factories in this class, this one is not wrapped in DoubleCheck.
      // Each get() call goes straight to the SwitchingProvider, so no instance is cached here.
      this.provideMessagesShowRecipientsServiceFactoryProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 78);
      // Ids 77 and 78 are assigned in reverse order, matching 54 to 57 above. Only the pairing of
      // field and id matters.
      this.userListViewModelImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 77);
    }
  }
}
