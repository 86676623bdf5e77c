/*
 * Declares the dependency-injection component tree for the education app, which the Dagger and
 * Hilt libraries use to build every injected object. SingletonC is the root and holds app-wide
 * bindings. ActivityRetainedC and ServiceC hang under it. ActivityRetainedC is the parent of
 * ActivityC and ViewModelC, ActivityC is the parent of FragmentC and ViewC, and FragmentC is the
 * parent of ViewWithFragmentC. Each child is reached only through a builder that a nested builder
 * module binds in its parent, so a child sees its own modules plus every binding of its ancestors.
 * Moving a module between components changes both which objects can see a binding and how long a
 * scoped instance lives.
 */
package com.renlabex.education.android.ui.application;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.renlabex.common.android.data.platform.SignificantTimeChangeModule;
import com.renlabex.common.android.data.service.feature.centre.CentreShowServiceModule;
import com.renlabex.common.android.data.service.media.MediaUploadModule;
import com.renlabex.common.android.di.LifecycleModule;
import com.renlabex.common.android.di.data.ExecutionModule;
import com.renlabex.common.android.di.data.JsonModule;
import com.renlabex.common.android.di.data.StorageModule;
import com.renlabex.common.android.di.data.network.NetworkModule;
import com.renlabex.common.android.ui.CircleImageView_GeneratedInjector;
import com.renlabex.common.android.ui.activity.ActivityCell_GeneratedInjector;
import com.renlabex.common.android.ui.activity.ActivityStreamViewModelImpl_HiltModules;
import com.renlabex.common.android.ui.base.BaseDialogFragment_GeneratedInjector;
import com.renlabex.common.android.ui.base.BaseFragment_GeneratedInjector;
import com.renlabex.common.android.ui.bottomsheet.addphoto.AddPhotoBottomSheetViewModelImpl_HiltModules;
import com.renlabex.common.android.ui.cell.AvatarInformationView_GeneratedInjector;
import com.renlabex.common.android.ui.cell.DocumentView_GeneratedInjector;
import com.renlabex.common.android.ui.cell.LinkedPostView_GeneratedInjector;
import com.renlabex.common.android.ui.cell.StandardButton_GeneratedInjector;
import com.renlabex.common.android.ui.cell.StandardCell_GeneratedInjector;
import com.renlabex.common.android.ui.refresh.RefreshLayout_GeneratedInjector;
import com.renlabex.common.android.ui.routines.event.RoutinesEventCell_GeneratedInjector;
import com.renlabex.education.android.data.html.HtmlModule;
import com.renlabex.education.android.data.service.activity.ActivityStreamServiceModule;
import com.renlabex.education.android.data.service.centre.CentreInformationServiceModule;
import com.renlabex.education.android.data.service.centre.CentreSwitchServiceModule;
import com.renlabex.education.android.data.service.content.ContentActivityServiceModule;
import com.renlabex.education.android.data.service.feature.checkpoints.CheckpointServiceModule;
import com.renlabex.education.android.data.service.feature.classroom.select.SelectClassroomModule;
import com.renlabex.education.android.data.service.feature.dashboard.create.CreateContentServiceModule;
import com.renlabex.education.android.data.service.feature.home.HomeContentModule;
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaShowServiceModule;
import com.renlabex.education.android.data.service.feature.login.LoginServiceModule;
import com.renlabex.education.android.data.service.feature.messages.MessagesServiceModule;
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorModule;
import com.renlabex.education.android.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsModule;
import com.renlabex.education.android.data.service.feature.messages.post.ChannelPostsShowModule;
import com.renlabex.education.android.data.service.feature.lorbetra.show.LorbeTraShowModule;
import com.renlabex.education.android.data.service.feature.routines.RoutinesServiceModule;
import com.renlabex.education.android.data.service.feature.routines.RoutinesViewModelServiceModule;
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorModule;
import com.renlabex.education.android.data.service.feature.settings.SettingsServiceModule;
import com.renlabex.education.android.data.service.feature.settings.profile.ProfileSettingsServiceModule;
import com.renlabex.education.android.data.service.feature.settings.profile.changepassword.ChangePasswordViewModelImpl_HiltModules;
import com.renlabex.education.android.data.service.feature.settings.profile.changepassword.ProfileSettingsChangePasswordDialogFragment_GeneratedInjector;
import com.renlabex.education.android.data.service.linker.ContentLinkerServiceModule;
import com.renlabex.education.android.data.service.media.MediaUploadEducationModule;
import com.renlabex.education.android.data.service.media.ResizeAndSaveWorker_HiltModule;
import com.renlabex.education.android.data.service.media.UploadMediaWorker_HiltModule;
import com.renlabex.education.android.data.service.media.show.MediaShowModule;
import com.renlabex.education.android.data.service.moment.MomentsShowModule;
import com.renlabex.education.android.data.service.note.editor.NotesEditorModule;
import com.renlabex.education.android.data.service.note.show.NotesShowModule;
import com.renlabex.education.android.data.service.notification.EducationFirebaseMessagingService_GeneratedInjector;
import com.renlabex.education.android.data.service.notification.LocaleChangedBroadcastReceiver_GeneratedInjector;
import com.renlabex.education.android.data.service.notification.LocaleChangedModule;
import com.renlabex.education.android.data.service.notification.RemoteNotificationsModule;
import com.renlabex.education.android.data.service.notification.UserNotificationPreferencesModule;
import com.renlabex.education.android.data.service.notification.reply.NotificationDirectReplyBroadcastReceiver_GeneratedInjector;
import com.renlabex.education.android.data.service.preview.PreviewServiceModule;
import com.renlabex.education.android.data.service.preview.display.PreviewIndexDisplayServiceModule;
import com.renlabex.education.android.data.service.storieseducator.StoriesEducatorModule;
import com.renlabex.education.android.data.service.story.activity.StoriesActivityShowModule;
import com.renlabex.education.android.data.service.story.editor.StoriesEditorModule;
import com.renlabex.education.android.data.service.story.index.StoriesIndexModule;
import com.renlabex.education.android.data.service.story.show.StoriesShowModule;
import com.renlabex.education.android.data.service.user.list.UserListServiceModule;
import com.renlabex.education.android.di.data.EducationGlideModule;
import com.renlabex.education.android.di.data.EducationNetworkModule;
import com.renlabex.education.android.di.data.FirebaseModule;
import com.renlabex.education.android.di.data.SessionModule;
import com.renlabex.education.android.di.data.UserModule;
import com.renlabex.education.android.di.data.service.IntercomDaemonModule;
import com.renlabex.education.android.di.data.service.UserExperienceServiceModule;
import com.renlabex.education.android.ui.activity.ActivityStreamFragment_GeneratedInjector;
import com.renlabex.education.android.ui.base.BaseActivityModule;
import com.renlabex.education.android.ui.base.BaseActivity_GeneratedInjector;
import com.renlabex.education.android.ui.base.EducationViewDefaultsModule;
import com.renlabex.education.android.ui.base.MasterDetailFragment_GeneratedInjector;
import com.renlabex.education.android.ui.common.metainfo.ResponsesInfoItemView_GeneratedInjector;
import com.renlabex.education.android.ui.common.response.ResponseAudioView_GeneratedInjector;
import com.renlabex.education.android.ui.common.response.ResponseMediaView_GeneratedInjector;
import com.renlabex.education.android.ui.common.response.ResponseView_GeneratedInjector;
import com.renlabex.education.android.ui.dashboard.DashboardBottomNavigationModule;
import com.renlabex.education.android.ui.dashboard.DashboardBottomNavigationView_GeneratedInjector;
import com.renlabex.education.android.ui.dashboard.DashboardViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.dashboard.create.CreateDialogViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.editor.channel.ChannelEditorViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.editor.channel.recipientSelect.ChannelEditorRecipientSelectorViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.editor.channel.roomSelect.ChannelEditorClassroomSelectorFragment_GeneratedInjector;
import com.renlabex.education.android.ui.editor.channel.roomSelect.ChannelEditorClassroomSelectorViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.editor.common.EditorChildSelectorView_GeneratedInjector;
import com.renlabex.education.android.ui.editor.common.EditorTextInputCell_GeneratedInjector;
import com.renlabex.education.android.ui.editor.valvoLia.ValvoLiaSearchViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.editor.valvoLia.ValvoLiaSelectorViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.editor.valvoLia.ValvoLiaShowViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.editor.note.NoteEditorViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.editor.note.categorySelect.NoteEditorCategorySelectorViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.editor.note.categorySelect.selectControl.NoteEditorCategorySelectorControlView_GeneratedInjector;
import com.renlabex.education.android.ui.editor.note.childSelect.NoteEditorChildSelectorFragment_GeneratedInjector;
import com.renlabex.education.android.ui.editor.note.childSelect.NoteEditorChildSelectorViewModel_HiltModules;
import com.renlabex.education.android.ui.editor.note.contentLinker.ContentLinkerNotesViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.editor.note.contentLinker.ContentLinkerStoriesViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.editor.note.contentLinker.ContentLinkerViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.editor.routine.RoutineEditorToggleView_GeneratedInjector;
import com.renlabex.education.android.ui.editor.routine.RoutineEditorViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.editor.routine.childSelect.RoutineEditorChildSelectorFragment_GeneratedInjector;
import com.renlabex.education.android.ui.editor.routine.childSelect.RoutineEditorChildSelectorViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.editor.story.StoryEditorViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.editor.story.childDateSelect.StoryEditorChildSelectorFragment_GeneratedInjector;
import com.renlabex.education.android.ui.editor.story.childDateSelect.StoryEditorChildSelectorViewModel_HiltModules;
import com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip.TemplateSelectorPreviewCell_GeneratedInjector;
import com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip.TemplateSelectorSkeletonView_GeneratedInjector;
import com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip.TemplateSelectorViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.educatorselector.ChangeAuthorEducatorSelectorViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.educatorselector.ShareDraftEducatorSelectorViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.home.HomeViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.home.context.HomeContextFragment_GeneratedInjector;
import com.renlabex.education.android.ui.home.context.HomeContextSkeletonModule;
import com.renlabex.education.android.ui.home.context.HomeContextSkeletonView_GeneratedInjector;
import com.renlabex.education.android.ui.home.context.HomeContextViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.home.notes.NotesViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.home.planningcycles.PlanningCyclesViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.home.routines.RoutinesViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.home.routines.child.RoutinesChildCell_GeneratedInjector;
import com.renlabex.education.android.ui.home.routines.child.RoutinesChildIndexViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.home.routines.classroom.RoutinesClassroomCellAccessoryView_GeneratedInjector;
import com.renlabex.education.android.ui.home.routines.event.RoutinesEventIndexChildDayViewModel_HiltModules;
import com.renlabex.education.android.ui.home.routines.event.RoutinesEventIndexChildIndexViewModel_HiltModules;
import com.renlabex.education.android.ui.home.stories.StoriesViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.launch.LaunchActivity_GeneratedInjector;
import com.renlabex.education.android.ui.login.LoginActivity_GeneratedInjector;
import com.renlabex.education.android.ui.login.LoginFragment_GeneratedInjector;
import com.renlabex.education.android.ui.login.LoginViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.media.show.MediaShowVideoFragment_GeneratedInjector;
import com.renlabex.education.android.ui.media.show.MediaShowViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.messages.empty.ChannelNotSelectedViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.messages.index.MessagesViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.messages.post.PostView_GeneratedInjector;
import com.renlabex.education.android.ui.messages.show.ChannelShowViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.notification.NotificationOverlayActivity_GeneratedInjector;
import com.renlabex.education.android.ui.planning.PlanningShowViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.settings.SettingsViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.settings.centre.CentreSwitchViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.settings.logout.LogoutDialogViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.settings.notification.NotificationSettingsViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.settings.profile.ProfileSettingsFragment_GeneratedInjector;
import com.renlabex.education.android.ui.settings.profile.ProfileSettingsViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.settings.profile.error.ProfileSettingsErrorViewModel_HiltModules;
import com.renlabex.education.android.ui.settings.story.draft.DraftStoriesViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.settings.story.draft.SharedDraftStoriesViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.settings.story.draft.UserDraftStoriesViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.settings.story.draft.delete.error.DraftStoriesDeleteErrorDialogViewModel_HiltModules;
import com.renlabex.education.android.ui.settings.story.pending.PendingStoriesViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.settings.story.reflections.ReflectionStoriesViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.show.BaseErrorDialogViewModel_HiltModules;
import com.renlabex.education.android.ui.show.ShowTextCell_GeneratedInjector;
import com.renlabex.education.android.ui.show.variant.moment.MomentShowViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.show.variant.note.NoteShowViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.show.variant.post.PostShowViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.show.variant.story.StoryShowViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.story.activity.StoryActivityDetailCell_GeneratedInjector;
import com.renlabex.education.android.ui.story.activity.StoryActivityShowViewModelImpl_HiltModules;
import com.renlabex.education.android.ui.story.activity.StoryActivitySummaryCell_GeneratedInjector;
import com.renlabex.education.android.ui.user.list.UserListViewModelImpl_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Acts only as a namespace for the nested components and builder modules; the libraries reach the
 * nested types by name and never use an instance of this class.
 */
public final class EducationApplication_HiltComponents {
  /**
   * Keeps the holder from being instantiated, since nothing in it needs an instance.
   */
  private EducationApplication_HiltComponents() {
  }

  /**
   * Component that outlives a single activity instance, because Hilt's activity-retained component
   * survives configuration changes such as rotation. Each view model listed here by a KeyModule
   * also has its BindsModule in ViewModelC, so the two lists must stay paired: the key set tells
   * Hilt's view model factory which classes it creates, and the map in ViewModelC supplies them.
   * The non-view-model modules here, such as the editor and settings service modules, are visible
   * to both ActivityC and ViewModelC because both are children. Installing ActivityCBuilderModule
   * and ViewModelCBuilderModule is what makes those two components children. One MediaShowModule
   * is written with its full package name because the imported simple name refers to a different
   * class of the same name, which ViewModelC installs.
   */
  @Subcomponent(
      modules = {
          ActivityStreamViewModelImpl_HiltModules.KeyModule.class,
          AddPhotoBottomSheetViewModelImpl_HiltModules.KeyModule.class,
          BaseErrorDialogViewModel_HiltModules.KeyModule.class,
          CentreSwitchViewModelImpl_HiltModules.KeyModule.class,
          ChangeAuthorEducatorSelectorViewModelImpl_HiltModules.KeyModule.class,
          ChangePasswordViewModelImpl_HiltModules.KeyModule.class,
          ChannelEditorClassroomSelectorViewModelImpl_HiltModules.KeyModule.class,
          ChannelEditorRecipientSelectorViewModelImpl_HiltModules.KeyModule.class,
          ChannelEditorViewModelImpl_HiltModules.KeyModule.class,
          ChannelNotSelectedViewModelImpl_HiltModules.KeyModule.class,
          ChannelPostsEditorModule.class,
          ChannelShowViewModelImpl_HiltModules.KeyModule.class,
          ContentLinkerNotesViewModelImpl_HiltModules.KeyModule.class,
          ContentLinkerStoriesViewModelImpl_HiltModules.KeyModule.class,
          ContentLinkerViewModelImpl_HiltModules.KeyModule.class,
          CreateDialogViewModelImpl_HiltModules.KeyModule.class,
          DashboardViewModelImpl_HiltModules.KeyModule.class,
          DraftStoriesDeleteErrorDialogViewModel_HiltModules.KeyModule.class,
          DraftStoriesViewModelImpl_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeContentModule.class,
          HomeContextViewModelImpl_HiltModules.KeyModule.class,
          HomeViewModelImpl_HiltModules.KeyModule.class,
          ValvoLiaSearchViewModelImpl_HiltModules.KeyModule.class,
          ValvoLiaSelectorViewModelImpl_HiltModules.KeyModule.class,
          ValvoLiaShowViewModelImpl_HiltModules.KeyModule.class,
          LoginViewModelImpl_HiltModules.KeyModule.class,
          LogoutDialogViewModelImpl_HiltModules.KeyModule.class,
          com.renlabex.education.android.ui.media.show.MediaShowModule.class,
          MediaShowViewModelImpl_HiltModules.KeyModule.class,
          MessagesViewModelImpl_HiltModules.KeyModule.class,
          MomentShowViewModelImpl_HiltModules.KeyModule.class,
          NoteEditorCategorySelectorViewModelImpl_HiltModules.KeyModule.class,
          NoteEditorChildSelectorViewModel_HiltModules.KeyModule.class,
          NoteEditorViewModelImpl_HiltModules.KeyModule.class,
          NoteShowViewModelImpl_HiltModules.KeyModule.class,
          NotesEditorModule.class,
          NotesViewModelImpl_HiltModules.KeyModule.class,
          NotificationSettingsViewModelImpl_HiltModules.KeyModule.class,
          PendingStoriesViewModelImpl_HiltModules.KeyModule.class,
          PlanningCyclesViewModelImpl_HiltModules.KeyModule.class,
          PlanningShowViewModelImpl_HiltModules.KeyModule.class,
          PostShowViewModelImpl_HiltModules.KeyModule.class,
          ProfileSettingsErrorViewModel_HiltModules.KeyModule.class,
          ProfileSettingsViewModelImpl_HiltModules.KeyModule.class,
          ReflectionStoriesViewModelImpl_HiltModules.KeyModule.class,
          RoutineEditorChildSelectorViewModelImpl_HiltModules.KeyModule.class,
          RoutineEditorViewModelImpl_HiltModules.KeyModule.class,
          RoutinesChildIndexViewModelImpl_HiltModules.KeyModule.class,
          RoutinesEventEditorModule.class,
          RoutinesEventIndexChildDayViewModel_HiltModules.KeyModule.class,
          RoutinesEventIndexChildIndexViewModel_HiltModules.KeyModule.class,
          RoutinesViewModelImpl_HiltModules.KeyModule.class,
          SettingsServiceModule.class,
          SettingsViewModelImpl_HiltModules.KeyModule.class,
          ShareDraftEducatorSelectorViewModelImpl_HiltModules.KeyModule.class,
          SharedDraftStoriesViewModelImpl_HiltModules.KeyModule.class,
          StoriesEditorModule.class,
          StoriesViewModelImpl_HiltModules.KeyModule.class,
          StoryActivityShowViewModelImpl_HiltModules.KeyModule.class,
          StoryEditorChildSelectorViewModel_HiltModules.KeyModule.class,
          StoryEditorViewModelImpl_HiltModules.KeyModule.class,
          StoryShowViewModelImpl_HiltModules.KeyModule.class,
          TemplateSelectorViewModelImpl_HiltModules.KeyModule.class,
          UserDraftStoriesViewModelImpl_HiltModules.KeyModule.class,
          UserListViewModelImpl_HiltModules.KeyModule.class
      }
  )
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Builder that Hilt's activity-retained manager obtains from SingletonC through the builder
    // entry point SingletonC implements. ActivityRetainedCBuilderModule binds it to the library's
    // generic builder type so the manager can ask for that type without naming this class.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Component for views that are not tied to a fragment. ActivityCBuilderModule is not its parent;
   * ViewCBuilderModule is installed in ActivityC, so these views resolve bindings from ActivityC,
   * ActivityRetainedC and SingletonC. Each injector interface it implements declares the inject
   * method for one custom view, and this component must implement all of them. A view listed here
   * but also expected to see fragment bindings would need ViewWithFragmentC instead. The two
   * modules supply bindings only these views use, such as the dashboard bottom navigation and the
   * home context skeleton.
   */
  @Subcomponent(
      modules = {
          DashboardBottomNavigationModule.class,
          HomeContextSkeletonModule.class
      }
  )
  public static abstract class ViewC implements CircleImageView_GeneratedInjector,
      ActivityCell_GeneratedInjector,
      AvatarInformationView_GeneratedInjector,
      DocumentView_GeneratedInjector,
      LinkedPostView_GeneratedInjector,
      StandardButton_GeneratedInjector,
      StandardCell_GeneratedInjector,
      RefreshLayout_GeneratedInjector,
      RoutinesEventCell_GeneratedInjector,
      ResponsesInfoItemView_GeneratedInjector,
      ResponseAudioView_GeneratedInjector,
      ResponseMediaView_GeneratedInjector,
      ResponseView_GeneratedInjector,
      DashboardBottomNavigationView_GeneratedInjector,
      EditorChildSelectorView_GeneratedInjector,
      EditorTextInputCell_GeneratedInjector,
      NoteEditorCategorySelectorControlView_GeneratedInjector,
      RoutineEditorToggleView_GeneratedInjector,
      TemplateSelectorPreviewCell_GeneratedInjector,
      TemplateSelectorSkeletonView_GeneratedInjector,
      HomeContextSkeletonView_GeneratedInjector,
      RoutinesChildCell_GeneratedInjector,
      RoutinesClassroomCellAccessoryView_GeneratedInjector,
      PostView_GeneratedInjector,
      ShowTextCell_GeneratedInjector,
      StoryActivityDetailCell_GeneratedInjector,
      StoryActivitySummaryCell_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    // Builder reached by ViewComponentManager through ActivityC, which implements the view builder
    // entry point; ViewCBuilderModule binds it to the generic ViewComponentBuilder type.
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component for views created inside a fragment. It installs no modules and implements no view
   * injectors, so everything it resolves comes from FragmentC and FragmentC's ancestors. Adding a
   * fragment-hosted view injector would mean listing it in this class's implemented interfaces.
   */
  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Builder made available to FragmentC through ViewWithFragmentCBuilderModule, and fetched
     * through the entry point FragmentC implements.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Per-fragment component, created under ActivityC because ActivityC installs
   * FragmentCBuilderModule. It implements an injector for each listed fragment and dialog
   * fragment. The default view model factory entry point lets those fragments obtain Hilt's
   * factory. The view-with-fragment builder entry point exposes the ViewWithFragmentC builder that
   * its only module provides. A fragment that is not listed here gains no inject method from this
   * component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public static abstract class FragmentC implements BaseDialogFragment_GeneratedInjector,
      BaseFragment_GeneratedInjector,
      ProfileSettingsChangePasswordDialogFragment_GeneratedInjector,
      ActivityStreamFragment_GeneratedInjector,
      MasterDetailFragment_GeneratedInjector,
      ChannelEditorClassroomSelectorFragment_GeneratedInjector,
      NoteEditorChildSelectorFragment_GeneratedInjector,
      RoutineEditorChildSelectorFragment_GeneratedInjector,
      StoryEditorChildSelectorFragment_GeneratedInjector,
      HomeContextFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      MediaShowVideoFragment_GeneratedInjector,
      ProfileSettingsFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Builder reached by FragmentComponentManager through ActivityC, which implements the fragment
     * builder entry point; FragmentCBuilderModule binds it to FragmentComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Per-activity component and the parent of both FragmentC and ViewC, through the two builder
   * modules it installs. It implements injectors for the listed activities. Its view model entry
   * points let an activity build view models: ViewModelC's builder and the view model key set both
   * live in ActivityRetainedC, which is this component's parent, so they are reachable here.
   * BaseActivityModule and the two Hilt activity wrapper modules add activity-level bindings
   * visible to every fragment and view below.
   */
  @Subcomponent(
      modules = {
          BaseActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public static abstract class ActivityC implements BaseActivity_GeneratedInjector,
      LaunchActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      NotificationOverlayActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Builder obtained through ActivityRetainedC, which implements the activity component builder
    // entry point; ActivityCBuilderModule binds it to ActivityComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Per-view-model component, a child of ActivityRetainedC through ViewModelCBuilderModule, so its
   * bindings last as long as the view model being built. Each BindsModule places one view model
   * into the map that Hilt's view model factory reads through the entry point below; its key must
   * also appear in a KeyModule on ActivityRetainedC or the factory will not route that class here.
   * The service modules installed here, such as login, messages and user list, are visible only
   * while building view models and not to activities, fragments or views. MediaShowModule here is
   * the imported data-service class, not the UI one installed in ActivityRetainedC.
   */
  @Subcomponent(
      modules = {
          ActivityStreamServiceModule.class,
          ActivityStreamViewModelImpl_HiltModules.BindsModule.class,
          AddPhotoBottomSheetViewModelImpl_HiltModules.BindsModule.class,
          BaseErrorDialogViewModel_HiltModules.BindsModule.class,
          CentreSwitchServiceModule.class,
          CentreSwitchViewModelImpl_HiltModules.BindsModule.class,
          ChangeAuthorEducatorSelectorViewModelImpl_HiltModules.BindsModule.class,
          ChangePasswordViewModelImpl_HiltModules.BindsModule.class,
          ChannelEditorClassroomSelectorViewModelImpl_HiltModules.BindsModule.class,
          ChannelEditorRecipientSelectorViewModelImpl_HiltModules.BindsModule.class,
          ChannelEditorViewModelImpl_HiltModules.BindsModule.class,
          ChannelNotSelectedViewModelImpl_HiltModules.BindsModule.class,
          ChannelShowViewModelImpl_HiltModules.BindsModule.class,
          ContentActivityServiceModule.class,
          ContentLinkerNotesViewModelImpl_HiltModules.BindsModule.class,
          ContentLinkerServiceModule.class,
          ContentLinkerStoriesViewModelImpl_HiltModules.BindsModule.class,
          ContentLinkerViewModelImpl_HiltModules.BindsModule.class,
          CreateContentServiceModule.class,
          CreateDialogViewModelImpl_HiltModules.BindsModule.class,
          DashboardViewModelImpl_HiltModules.BindsModule.class,
          DraftStoriesDeleteErrorDialogViewModel_HiltModules.BindsModule.class,
          DraftStoriesViewModelImpl_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeContextViewModelImpl_HiltModules.BindsModule.class,
          HomeViewModelImpl_HiltModules.BindsModule.class,
          ValvoLiaSearchViewModelImpl_HiltModules.BindsModule.class,
          ValvoLiaSelectorViewModelImpl_HiltModules.BindsModule.class,
          ValvoLiaShowServiceModule.class,
          ValvoLiaShowViewModelImpl_HiltModules.BindsModule.class,
          LoginServiceModule.class,
          LoginViewModelImpl_HiltModules.BindsModule.class,
          LogoutDialogViewModelImpl_HiltModules.BindsModule.class,
          MediaShowModule.class,
          MediaShowViewModelImpl_HiltModules.BindsModule.class,
          MessagesSelectRecipientsModule.class,
          MessagesServiceModule.class,
          MessagesViewModelImpl_HiltModules.BindsModule.class,
          MomentShowViewModelImpl_HiltModules.BindsModule.class,
          NoteEditorCategorySelectorViewModelImpl_HiltModules.BindsModule.class,
          NoteEditorChildSelectorViewModel_HiltModules.BindsModule.class,
          NoteEditorViewModelImpl_HiltModules.BindsModule.class,
          NoteShowViewModelImpl_HiltModules.BindsModule.class,
          NotesViewModelImpl_HiltModules.BindsModule.class,
          NotificationSettingsViewModelImpl_HiltModules.BindsModule.class,
          PendingStoriesViewModelImpl_HiltModules.BindsModule.class,
          LorbeTraShowModule.class,
          PlanningCyclesViewModelImpl_HiltModules.BindsModule.class,
          PlanningShowViewModelImpl_HiltModules.BindsModule.class,
          PostShowViewModelImpl_HiltModules.BindsModule.class,
          ProfileSettingsErrorViewModel_HiltModules.BindsModule.class,
          ProfileSettingsServiceModule.class,
          ProfileSettingsViewModelImpl_HiltModules.BindsModule.class,
          ReflectionStoriesViewModelImpl_HiltModules.BindsModule.class,
          RoutineEditorChildSelectorViewModelImpl_HiltModules.BindsModule.class,
          RoutineEditorViewModelImpl_HiltModules.BindsModule.class,
          RoutinesChildIndexViewModelImpl_HiltModules.BindsModule.class,
          RoutinesEventIndexChildDayViewModel_HiltModules.BindsModule.class,
          RoutinesEventIndexChildIndexViewModel_HiltModules.BindsModule.class,
          RoutinesViewModelImpl_HiltModules.BindsModule.class,
          RoutinesViewModelServiceModule.class,
          SelectClassroomModule.class,
          SettingsViewModelImpl_HiltModules.BindsModule.class,
          ShareDraftEducatorSelectorViewModelImpl_HiltModules.BindsModule.class,
          SharedDraftStoriesViewModelImpl_HiltModules.BindsModule.class,
          StoriesViewModelImpl_HiltModules.BindsModule.class,
          StoryActivityShowViewModelImpl_HiltModules.BindsModule.class,
          StoryEditorChildSelectorViewModel_HiltModules.BindsModule.class,
          StoryEditorViewModelImpl_HiltModules.BindsModule.class,
          StoryShowViewModelImpl_HiltModules.BindsModule.class,
          TemplateSelectorViewModelImpl_HiltModules.BindsModule.class,
          UserDraftStoriesViewModelImpl_HiltModules.BindsModule.class,
          UserListServiceModule.class,
          UserListViewModelImpl_HiltModules.BindsModule.class,
          UserNotificationPreferencesModule.class
      }
  )
  public static abstract class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Builder bound to ViewModelComponentBuilder by ViewModelCBuilderModule; Hilt's view model
    // factory uses it to create one component for each view model it makes.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-service component with no modules, so it resolves only bindings from SingletonC. It
   * implements the injector for the messaging service, the only service with an inject method
   * here.
   */
  @Subcomponent
  public static abstract class ServiceC implements EducationFirebaseMessagingService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Builder reached by ServiceComponentManager through the service builder entry point on
     * SingletonC; ServiceCBuilderModule binds it to ServiceComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root application component. Its Singleton scope means any binding scoped Singleton gets one
   * instance per component, which in practice is one per app process. Its modules cover
   * networking, storage, JSON, sessions, users, notifications, media upload workers and other
   * app-wide services, and every subcomponent can see them. EducationApplicationModule,
   * MigrationModule and WorkManagerModule are named without an import, so they resolve from this
   * same package. The two builder modules named through this holder make ActivityRetainedC and
   * ServiceC its direct children. The implemented interfaces inject the application class and the
   * two broadcast receivers, and expose entry points the library managers and the image loader
   * module call into.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          CentreInformationServiceModule.class,
          CentreShowServiceModule.class,
          ChannelPostsShowModule.class,
          CheckpointServiceModule.class,
          EducationApplicationModule.class,
          EducationApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          EducationApplication_HiltComponents.ServiceCBuilderModule.class,
          EducationNetworkModule.class,
          EducationViewDefaultsModule.class,
          ExecutionModule.class,
          FirebaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          HtmlModule.class,
          IntercomDaemonModule.class,
          JsonModule.class,
          LifecycleModule.class,
          LocaleChangedModule.class,
          MediaUploadEducationModule.class,
          MediaUploadModule.class,
          MigrationModule.class,
          MomentsShowModule.class,
          NetworkModule.class,
          NotesShowModule.class,
          PreviewIndexDisplayServiceModule.class,
          PreviewServiceModule.class,
          RemoteNotificationsModule.class,
          ResizeAndSaveWorker_HiltModule.class,
          RoutinesServiceModule.class,
          SessionModule.class,
          SignificantTimeChangeModule.class,
          StorageModule.class,
          StoriesActivityShowModule.class,
          StoriesEducatorModule.class,
          StoriesIndexModule.class,
          StoriesShowModule.class,
          UploadMediaWorker_HiltModule.class,
          UserExperienceServiceModule.class,
          UserModule.class,
          WorkManagerModule.class
      }
  )
  @Singleton
  public static abstract class SingletonC implements LocaleChangedBroadcastReceiver_GeneratedInjector,
      NotificationDirectReplyBroadcastReceiver_GeneratedInjector,
      EducationGlideModule.EducationGlideModuleInterface,
      EducationApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Declares ViewWithFragmentC as a subcomponent; because FragmentC installs this module,
   * ViewWithFragmentC becomes FragmentC's child and inherits its bindings.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Aliases the concrete builder to the library's generic builder type, so a request for
     * ViewWithFragmentComponentBuilder yields a ViewWithFragmentC.Builder without copying or
     * wrapping.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Declares ViewC as a subcomponent; it is installed in ActivityC, so views built with this
   * builder see activity-level bindings but not fragment ones.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Lets code that asks for ViewComponentBuilder receive ViewC.Builder; removing it would leave
     * the generic type unbound and the view entry point on ActivityC unsatisfied.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Declares FragmentC as a subcomponent; ActivityC installs this module, making every fragment
   * component a child of an activity component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Binds FragmentC.Builder to FragmentComponentBuilder, the type the fragment builder entry
     * point on ActivityC returns.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Declares ViewModelC as a subcomponent; ActivityRetainedC installs it, so view model components
   * sit beside ActivityC rather than under it and do not see activity-level bindings.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Binds ViewModelC.Builder to ViewModelComponentBuilder, the type Hilt's view model factory
     * requests when it builds a component for each view model.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Declares ActivityC as a subcomponent; ActivityRetainedC installs it, so each activity
   * component can see bindings that survive configuration changes.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Binds ActivityC.Builder to ActivityComponentBuilder, which ActivityRetainedC exposes through
     * the activity builder entry point it implements.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Declares ActivityRetainedC as a subcomponent; SingletonC installs this module by its
   * holder-qualified name, which places the retained component directly under the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Binds ActivityRetainedC.Builder to ActivityRetainedComponentBuilder, the type returned by
     * the retained builder entry point SingletonC implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Declares ServiceC as a subcomponent installed by SingletonC, so services get app-wide bindings
   * but nothing activity- or view-model-scoped.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Binds ServiceC.Builder to ServiceComponentBuilder, which ServiceComponentManager fetches
     * through SingletonC's service builder entry point.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
