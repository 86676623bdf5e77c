/*
 * Defines the app's dependency-injection component tree: Dagger implements each abstract nested
 * class, and Hilt's component managers reach the components through the entry-point interfaces
 * they implement. SingletonC is the root, with ActivityRetainedC and ServiceC under it, ActivityC
 * and ViewModelC under ActivityRetainedC, FragmentC and ViewC under ActivityC, and
 * ViewWithFragmentC under FragmentC; the builder modules are what link each child to its parent. A
 * component sees every binding of its ancestors but none of its children's or siblings', so the
 * level where a module is listed decides who can inject what it provides. Each *_GeneratedInjector
 * a component implements lets that component fill the fields of the matching Android class.
 */
package renlabex.ui.application;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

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

import renlabex.data.html.HtmlModule;
import renlabex.data.platform.SignificantTimeChangeModule;
import renlabex.data.service.activity.ActivityStreamServiceModule;
import renlabex.data.service.centre.CentreInformationServiceModule;
import renlabex.data.service.centre.CentreSwitchServiceModule;
import renlabex.data.service.content.ContentActivityServiceModule;
import renlabex.data.service.feature.attendancekiosk.KioskServiceModule;
import renlabex.data.service.feature.bulkcreate.BulkCreateServiceModule;
import renlabex.data.service.feature.centre.CentreShowServiceModule;
import renlabex.data.service.feature.checkpoints.CheckpointServiceModule;
import renlabex.data.service.feature.childrenkiosk.KioskModeChildrenServiceModule;
import renlabex.data.service.feature.classroom.select.SelectClassroomModule;
import renlabex.data.service.feature.dashboard.create.CreateContentServiceModule;
import renlabex.data.service.feature.home.content.HomeContentModule;
import renlabex.data.service.feature.home.context.HomeContextModule;
import renlabex.data.service.feature.valvolia.entity.ValvoLiaShowServiceModule;
import renlabex.data.service.feature.login.LoginServiceModule;
import renlabex.data.service.feature.messages.MessagesServiceModule;
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorModule;
import renlabex.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsModule;
import renlabex.data.service.feature.messages.post.ChannelPostsShowModule;
import renlabex.data.service.feature.lorbetra.show.LorbeTraShowModule;
import renlabex.data.service.feature.routines.RoutinesServiceModule;
import renlabex.data.service.feature.routines.RoutinesViewModelServiceModule;
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorModule;
import renlabex.data.service.feature.settings.SettingsServiceModule;
import renlabex.data.service.feature.settings.profile.ProfileSettingsServiceModule;
import renlabex.data.service.feature.settings.profile.changepassword.ChangePasswordViewModelImpl_HiltModules;
import renlabex.data.service.feature.settings.profile.changepassword.ProfileSettingsChangePasswordDialogFragment_GeneratedInjector;
import renlabex.data.service.linker.ContentLinkerServiceModule;
import renlabex.data.service.media.ResizeAndSaveWorker_HiltModule;
import renlabex.data.service.media.UploadMediaWorker_HiltModule;
import renlabex.data.service.media.module.MediaUploadModule;
import renlabex.data.service.media.show.MediaShowModule;
import renlabex.data.service.moment.MomentsShowModule;
import renlabex.data.service.note.editor.NotesEditorModule;
import renlabex.data.service.note.show.NotesShowModule;
import renlabex.data.service.notification.EducationFirebaseMessagingService_GeneratedInjector;
import renlabex.data.service.notification.LocaleChangedBroadcastReceiver_GeneratedInjector;
import renlabex.data.service.notification.LocaleChangedModule;
import renlabex.data.service.notification.RemoteNotificationsModule;
import renlabex.data.service.notification.UserNotificationPreferencesModule;
import renlabex.data.service.notification.reply.NotificationDirectReplyBroadcastReceiver_GeneratedInjector;
import renlabex.data.service.preview.PreviewServiceModule;
import renlabex.data.service.preview.display.PreviewIndexDisplayServiceModule;
import renlabex.data.service.storieseducator.StoriesEducatorModule;
import renlabex.data.service.story.activity.StoriesActivityShowModule;
import renlabex.data.service.story.editor.StoriesEditorModule;
import renlabex.data.service.story.show.StoriesShowModule;
import renlabex.data.service.user.list.UserListServiceModule;
import renlabex.di.LifecycleModule;
import renlabex.di.data.EducationGlideModule;
import renlabex.di.data.EducationNetworkModule;
import renlabex.di.data.ExecutionModule;
import renlabex.di.data.FirebaseModule;
import renlabex.di.data.JsonModule;
import renlabex.di.data.SessionModule;
import renlabex.di.data.StorageModule;
import renlabex.di.data.UserModule;
import renlabex.di.data.network.NetworkModule;
import renlabex.di.data.service.IntercomDaemonModule;
import renlabex.di.data.service.UserExperienceServiceModule;
import renlabex.ui.CircleImageView_GeneratedInjector;
import renlabex.ui.activity.ActivityCell_GeneratedInjector;
import renlabex.ui.activity.ActivityStreamFragment_GeneratedInjector;
import renlabex.ui.activity.ActivityStreamViewModelImpl_HiltModules;
import renlabex.ui.base.BaseActivityModule;
import renlabex.ui.base.BaseActivity_GeneratedInjector;
import renlabex.ui.base.BaseDialogFragment_GeneratedInjector;
import renlabex.ui.base.BaseFragment_GeneratedInjector;
import renlabex.ui.base.EducationViewDefaultsModule;
import renlabex.ui.base.MasterDetailFragment_GeneratedInjector;
import renlabex.ui.bottomsheet.addphoto.AddPhotoBottomSheetViewModelImpl_HiltModules;
import renlabex.ui.cell.AvatarInformationView_GeneratedInjector;
import renlabex.ui.cell.DocumentView_GeneratedInjector;
import renlabex.ui.cell.LinkedPostView_GeneratedInjector;
import renlabex.ui.cell.StandardButton_GeneratedInjector;
import renlabex.ui.cell.StandardCell_GeneratedInjector;
import renlabex.ui.common.metainfo.ResponsesInfoItemView_GeneratedInjector;
import renlabex.ui.common.response.ResponseAudioView_GeneratedInjector;
import renlabex.ui.common.response.ResponseMediaView_GeneratedInjector;
import renlabex.ui.common.response.ResponseView_GeneratedInjector;
import renlabex.ui.dashboard.DashboardBottomNavigationModule;
import renlabex.ui.dashboard.DashboardBottomNavigationView_GeneratedInjector;
import renlabex.ui.dashboard.DashboardViewModelImpl_HiltModules;
import renlabex.ui.dashboard.create.CreateDialogViewModelImpl_HiltModules;
import renlabex.ui.editor.channel.ChannelEditorViewModelImpl_HiltModules;
import renlabex.ui.editor.channel.recipientSelect.ChannelEditorRecipientSelectorViewModelImpl_HiltModules;
import renlabex.ui.editor.channel.roomSelect.ChannelEditorClassroomSelectorFragment_GeneratedInjector;
import renlabex.ui.editor.channel.roomSelect.ChannelEditorClassroomSelectorViewModelImpl_HiltModules;
import renlabex.ui.editor.common.EditorChildSelectorView_GeneratedInjector;
import renlabex.ui.editor.common.EditorTextInputCell_GeneratedInjector;
import renlabex.ui.editor.valvoLia.ValvoLiaSearchViewModelImpl_HiltModules;
import renlabex.ui.editor.valvoLia.ValvoLiaSelectorViewModelImpl_HiltModules;
import renlabex.ui.editor.valvoLia.ValvoLiaShowViewModelImpl_HiltModules;
import renlabex.ui.editor.note.NoteEditorViewModelImpl_HiltModules;
import renlabex.ui.editor.note.categorySelect.NoteEditorCategorySelectorViewModelImpl_HiltModules;
import renlabex.ui.editor.note.categorySelect.selectControl.NoteEditorCategorySelectorControlView_GeneratedInjector;
import renlabex.ui.editor.note.childSelect.NoteEditorChildSelectorFragment_GeneratedInjector;
import renlabex.ui.editor.note.childSelect.NoteEditorChildSelectorViewModel_HiltModules;
import renlabex.ui.editor.note.contentLinker.ContentLinkerNotesViewModelImpl_HiltModules;
import renlabex.ui.editor.note.contentLinker.ContentLinkerStoriesViewModelImpl_HiltModules;
import renlabex.ui.editor.note.contentLinker.ContentLinkerViewModelImpl_HiltModules;
import renlabex.ui.editor.routine.RoutineEditorToggleView_GeneratedInjector;
import renlabex.ui.editor.routine.RoutineEditorViewModelImpl_HiltModules;
import renlabex.ui.editor.routine.childSelect.RoutineEditorChildSelectorFragment_GeneratedInjector;
import renlabex.ui.editor.routine.childSelect.RoutineEditorChildSelectorViewModelImpl_HiltModules;
import renlabex.ui.editor.story.StoryEditorViewModelImpl_HiltModules;
import renlabex.ui.editor.story.childDateSelect.StoryEditorChildSelectorFragment_GeneratedInjector;
import renlabex.ui.editor.story.childDateSelect.StoryEditorChildSelectorViewModel_HiltModules;
import renlabex.ui.editor.story.toolbar.template.tooltip.TemplateSelectorPreviewCell_GeneratedInjector;
import renlabex.ui.editor.story.toolbar.template.tooltip.TemplateSelectorSkeletonView_GeneratedInjector;
import renlabex.ui.editor.story.toolbar.template.tooltip.TemplateSelectorViewModelImpl_HiltModules;
import renlabex.ui.educatorselector.ChangeAuthorEducatorSelectorViewModelImpl_HiltModules;
import renlabex.ui.educatorselector.ShareDraftEducatorSelectorViewModelImpl_HiltModules;
import renlabex.ui.home.HomeViewModelImpl_HiltModules;
import renlabex.ui.home.context.educators.HomeContextFragment_GeneratedInjector;
import renlabex.ui.home.context.educators.HomeContextSkeletonModule;
import renlabex.ui.home.context.educators.HomeContextSkeletonView_GeneratedInjector;
import renlabex.ui.home.context.educators.HomeContextViewModelImpl_HiltModules;
import renlabex.ui.home.notes.NotesViewModelImpl_HiltModules;
import renlabex.ui.home.planningcycles.PlanningCyclesViewModelImpl_HiltModules;
import renlabex.ui.home.routines.RoutinesViewModelImpl_HiltModules;
import renlabex.ui.home.routines.child.RoutinesChildCell_GeneratedInjector;
import renlabex.ui.home.routines.child.RoutinesChildIndexViewModelImpl_HiltModules;
import renlabex.ui.home.routines.classroom.RoutinesClassroomCellAccessoryView_GeneratedInjector;
import renlabex.ui.home.routines.event.RoutinesEventIndexChildDayViewModel_HiltModules;
import renlabex.ui.home.routines.event.RoutinesEventIndexChildIndexViewModel_HiltModules;
import renlabex.ui.home.stories.StoriesViewModelImpl_HiltModules;
import renlabex.ui.launch.LaunchActivity_GeneratedInjector;
import renlabex.ui.login.LoginScreenActivity_GeneratedInjector;
import renlabex.ui.login.LoginViewModelImpl_HiltModules;
import renlabex.ui.media.show.MediaShowVideoFragment_GeneratedInjector;
import renlabex.ui.media.show.MediaShowViewModelImpl_HiltModules;
import renlabex.ui.messages.empty.ChannelNotSelectedViewModelImpl_HiltModules;
import renlabex.ui.messages.index.MessagesViewModelImpl_HiltModules;
import renlabex.ui.messages.post.PostView_GeneratedInjector;
import renlabex.ui.messages.show.ChannelShowViewModelImpl_HiltModules;
import renlabex.ui.notification.NotificationOverlayActivity_GeneratedInjector;
import renlabex.ui.planning.PlanningShowViewModelImpl_HiltModules;
import renlabex.ui.refresh.RefreshLayout_GeneratedInjector;
import renlabex.ui.routines.event.RoutinesEventCell_GeneratedInjector;
import renlabex.ui.settings.SettingsViewModelImpl_HiltModules;
import renlabex.ui.settings.attendancekiosk.activities.AttendanceKioskActivity_GeneratedInjector;
import renlabex.ui.settings.attendancekiosk.fragments.home.AttendanceViewModel_HiltModules;
import renlabex.ui.settings.attendancekiosk.fragments.home.KioskHomeFragment_GeneratedInjector;
import renlabex.ui.settings.attendancekiosk.fragments.home.KioskModeBulkCreateViewModelImpl_HiltModules;
import renlabex.ui.settings.attendancekiosk.fragments.home.KioskModeChildListViewModelImpl_HiltModules;
import renlabex.ui.settings.attendancekiosk.fragments.login.KioskLoginFragment_GeneratedInjector;
import renlabex.ui.settings.attendancekiosk.fragments.login.KioskLoginViewModelImpl_HiltModules;
import renlabex.ui.settings.attendancekiosk.fragments.note.KioskNotesFragment_GeneratedInjector;
import renlabex.ui.settings.centre.CentreSwitchViewModelImpl_HiltModules;
import renlabex.ui.settings.logout.LogoutDialogViewModelImpl_HiltModules;
import renlabex.ui.settings.notification.NotificationSettingsViewModelImpl_HiltModules;
import renlabex.ui.settings.profile.ProfileSettingsFragment_GeneratedInjector;
import renlabex.ui.settings.profile.ProfileSettingsViewModelImpl_HiltModules;
import renlabex.ui.settings.profile.error.ProfileSettingsErrorViewModel_HiltModules;
import renlabex.ui.settings.story.draft.DraftStoriesViewModelImpl_HiltModules;
import renlabex.ui.settings.story.draft.SharedDraftStoriesViewModelImpl_HiltModules;
import renlabex.ui.settings.story.draft.UserDraftStoriesViewModelImpl_HiltModules;
import renlabex.ui.settings.story.draft.delete.error.DraftStoriesDeleteErrorDialogViewModel_HiltModules;
import renlabex.ui.settings.story.pending.PendingStoriesViewModelImpl_HiltModules;
import renlabex.ui.show.BaseErrorDialogViewModel_HiltModules;
import renlabex.ui.show.ShowTextCell_GeneratedInjector;
import renlabex.ui.show.variant.moment.MomentShowViewModelImpl_HiltModules;
import renlabex.ui.show.variant.note.NoteShowViewModelImpl_HiltModules;
import renlabex.ui.show.variant.post.PostShowViewModelImpl_HiltModules;
import renlabex.ui.show.variant.story.StoryShowViewModelImpl_HiltModules;
import renlabex.ui.story.activity.StoryActivityDetailCell_GeneratedInjector;
import renlabex.ui.story.activity.StoryActivityShowViewModelImpl_HiltModules;
import renlabex.ui.story.activity.StoryActivitySummaryCell_GeneratedInjector;
import renlabex.ui.user.list.UserListViewModelImpl_HiltModules;

/**
 * Holds only nested types; Dagger reads the annotation lists, so adding a module or injector to a
 * list is what changes what a component can supply or inject.
 */
public final class EducationApplication_HiltComponents {
  /**
   * Private and empty, so no instance of the holder can be made and callers use only the nested
   * types.
   */
  private EducationApplication_HiltComponents() {
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          CentreInformationServiceModule.class,
          CentreShowServiceModule.class,
          ChannelPostsShowModule.class,
          CheckpointServiceModule.class,
          EducationApplicationModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          EducationNetworkModule.class,
          EducationViewDefaultsModule.class,
          ExecutionModule.class,
          FirebaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          HomeContextModule.class,
          HtmlModule.class,
          IntercomDaemonModule.class,
          JsonModule.class,
          LifecycleModule.class,
          LocaleChangedModule.class,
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
          StoriesShowModule.class,
          UploadMediaWorker_HiltModule.class,
          UserExperienceServiceModule.class,
          UserModule.class,
          WorkManagerModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements EducationApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      LocaleChangedBroadcastReceiver_GeneratedInjector,
      NotificationDirectReplyBroadcastReceiver_GeneratedInjector,
      EducationGlideModule.EducationGlideModuleInterface {
  }

  /**
   * Declares ServiceC as a child of any component that installs this module; SingletonC is the
   * only one that does, which makes ServiceC.Builder injectable there.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Maps Hilt's generic ServiceComponentBuilder, which ServiceComponentBuilderEntryPoint on
     * SingletonC exposes, to this app's ServiceC.Builder; without it that entry point would have
     * no binding and Dagger would reject the graph.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Makes ActivityRetainedC a child of SingletonC, the only component that installs this module,
   * so ActivityRetainedC.Builder can be injected from the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Gives the retained builder entry point on SingletonC a concrete type: a request for
     * ActivityRetainedComponentBuilder resolves to ActivityRetainedC.Builder, which starts the
     * chain that later yields ActivityC and ViewModelC.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed only in ActivityRetainedC, so each ActivityC is built under a retained component and
   * can read its bindings, including the ViewModel key modules listed there.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager reaches ActivityComponentBuilder through the entry point
     * ActivityRetainedC implements; this binding answers that request with ActivityC.Builder.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC beside ActivityCBuilderModule, which makes ViewModelC a sibling
   * of ActivityC; neither can see the other's bindings, so a service needed by both must sit in
   * ActivityRetainedC or SingletonC.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Binds Hilt's ViewModelComponentBuilder to ViewModelC.Builder. Because ActivityC is also a
     * child of ActivityRetainedC, the ViewModel entry points on ActivityC can reach this builder
     * when Hilt's factory creates a ViewModel.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so ViewC hangs off the activity rather than a fragment; views injected
   * through it get activity, retained and application bindings only.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Answers ViewComponentManager's builder entry point on ActivityC with ViewC.Builder; a custom
     * view asks its manager for a component, and that request ends at this binding.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC its child, so fragment injection can use
   * BaseActivityModule and the other activity-level bindings.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Resolves the FragmentComponentBuilder that FragmentComponentManager obtains through the
     * entry point on ActivityC to FragmentC.Builder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * The only module FragmentC installs; it makes ViewWithFragmentC a child of FragmentC, so views
   * built through it would see fragment bindings as well as those of every ancestor.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Lets the ViewWithFragmentComponentBuilderEntryPoint on FragmentC resolve to
     * ViewWithFragmentC.Builder, the path Hilt's view manager takes for views tied to a fragment.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Component that Hilt keeps per activity across configuration changes; ActivityC and ViewModelC
   * are built beneath it and can read all of its bindings, including those from HomeContentModule
   * and the editor service modules. Each KeyModule here adds one ViewModel's key to the set Hilt's
   * factory checks to decide whether it should build that ViewModel. The matching BindsModule
   * lives in ViewModelC, so the two lists must stay in step. The families
   * HomeContextViewModelImpl_HiltModules is fully qualified because the imported educators class
   * already uses its simple name.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeContentModule.class,
          ActivityStreamViewModelImpl_HiltModules.KeyModule.class,
          AddPhotoBottomSheetViewModelImpl_HiltModules.KeyModule.class,
          AttendanceViewModel_HiltModules.KeyModule.class,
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
          renlabex.ui.home.context.educators.HomeContextViewModelImpl_HiltModules.KeyModule.class,
          renlabex.ui.home.context.families.HomeContextViewModelImpl_HiltModules.KeyModule.class,
          HomeViewModelImpl_HiltModules.KeyModule.class,
          KioskLoginViewModelImpl_HiltModules.KeyModule.class,
          KioskModeBulkCreateViewModelImpl_HiltModules.KeyModule.class,
          KioskModeChildListViewModelImpl_HiltModules.KeyModule.class,
          ValvoLiaSearchViewModelImpl_HiltModules.KeyModule.class,
          ValvoLiaSelectorViewModelImpl_HiltModules.KeyModule.class,
          ValvoLiaShowViewModelImpl_HiltModules.KeyModule.class,
          LoginViewModelImpl_HiltModules.KeyModule.class,
          LogoutDialogViewModelImpl_HiltModules.KeyModule.class,
          renlabex.ui.media.show.MediaShowModule.class,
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
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Adds no methods, so building a retained component follows Hilt's
    // ActivityRetainedComponentBuilder contract unchanged; ActivityRetainedCBuilderModule binds
    // that interface to this type.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Each ViewModel's BindsModule puts its constructor into the map read by HiltViewModelFactory.
   * The ViewModelFactoriesEntryPoint below exposes that map. Service modules here are rebuilt with
   * every ViewModel, because a new ViewModelC is made for each one. Only ancestor bindings,
   * retained and application ones, are visible here. MediaShowModule appears both here and, from
   * renlabex.ui.media.show, in ActivityRetainedC. These are two different classes with the same
   * simple name, so the qualified one must stay qualified.
   */
  @Subcomponent(
      modules = {
          ActivityStreamServiceModule.class,
          ActivityStreamViewModelImpl_HiltModules.BindsModule.class,
          AddPhotoBottomSheetViewModelImpl_HiltModules.BindsModule.class,
          AttendanceViewModel_HiltModules.BindsModule.class,
          BaseErrorDialogViewModel_HiltModules.BindsModule.class,
          BulkCreateServiceModule.class,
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
          renlabex.ui.home.context.families.HomeContextViewModelImpl_HiltModules.BindsModule.class,
          HomeViewModelImpl_HiltModules.BindsModule.class,
          KioskLoginViewModelImpl_HiltModules.BindsModule.class,
          KioskModeBulkCreateViewModelImpl_HiltModules.BindsModule.class,
          KioskModeChildListViewModelImpl_HiltModules.BindsModule.class,
          KioskModeChildrenServiceModule.class,
          KioskServiceModule.class,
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
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Adds no methods of its own, so the inputs a ViewModelC starts from are just those Hilt's
    // ViewModelComponentBuilder defines; ViewModelCBuilderModule is what makes this type available
    // in ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Built per activity instance beneath ActivityRetainedC. HiltWrapper_ActivityModule provides the
   * activity itself to anything below, and the DefaultViewModelFactories module supplies the
   * activity's default ViewModel factory. The two ViewModel entry points let that factory read the
   * key set from ActivityRetainedC and obtain a ViewModelC builder. FragmentCBuilderModule and
   * ViewCBuilderModule make FragmentC and ViewC its children. Only the activities whose injectors
   * are listed, such as LaunchActivity and AttendanceKioskActivity, can have fields filled by this
   * component. Another activity needs its injector added here.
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
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      BaseActivity_GeneratedInjector,
      LaunchActivity_GeneratedInjector,
      LoginScreenActivity_GeneratedInjector,
      NotificationOverlayActivity_GeneratedInjector,
      AttendanceKioskActivity_GeneratedInjector,
      GeneratedComponent {
    // Inherits Hilt's ActivityComponentBuilder, whose step that hands in the Activity before build
    // is what lets the activity instance be injected inside ActivityC and its descendants.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Per-view component beneath ActivityC, so the listed views can inject activity, retained and
   * application bindings but nothing from FragmentC, even when the view sits inside a fragment.
   * DashboardBottomNavigationModule and HomeContextSkeletonModule are visible only here, since
   * ViewC installs no builder modules and so has no children. A view that needs fragment-level
   * bindings cannot get them through this component. It would have to be injected through
   * ViewWithFragmentC instead.
   */
  @Subcomponent(
      modules = {DashboardBottomNavigationModule.class,
      HomeContextSkeletonModule.class}
  )
  public abstract static class ViewC implements ViewComponent, GeneratedComponent,
      CircleImageView_GeneratedInjector,
      ActivityCell_GeneratedInjector,
      AvatarInformationView_GeneratedInjector,
      DocumentView_GeneratedInjector,
      LinkedPostView_GeneratedInjector,
      StandardButton_GeneratedInjector,
      StandardCell_GeneratedInjector,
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
      RefreshLayout_GeneratedInjector,
      RoutinesEventCell_GeneratedInjector,
      ShowTextCell_GeneratedInjector,
      StoryActivityDetailCell_GeneratedInjector,
      StoryActivitySummaryCell_GeneratedInjector {
    // Extends Hilt's ViewComponentBuilder, which takes the View instance before build, so the view
    // being injected is itself available as a binding inside ViewC.
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Per-fragment component beneath ActivityC, so fragments read activity bindings as well as
   * retained and application ones. It installs no service modules; its only module links
   * ViewWithFragmentC. DefaultViewModelFactories.FragmentEntryPoint is how a fragment's default
   * ViewModel factory is obtained from this level. The families HomeContextFragment injector is
   * fully qualified because the imported educators injector already uses that simple name, and
   * both fragments are injected from here.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      ProfileSettingsChangePasswordDialogFragment_GeneratedInjector,
      ActivityStreamFragment_GeneratedInjector,
      BaseDialogFragment_GeneratedInjector,
      BaseFragment_GeneratedInjector,
      MasterDetailFragment_GeneratedInjector,
      ChannelEditorClassroomSelectorFragment_GeneratedInjector,
      NoteEditorChildSelectorFragment_GeneratedInjector,
      RoutineEditorChildSelectorFragment_GeneratedInjector,
      StoryEditorChildSelectorFragment_GeneratedInjector,
      HomeContextFragment_GeneratedInjector,
      renlabex.ui.home.context.families.HomeContextFragment_GeneratedInjector,
      MediaShowVideoFragment_GeneratedInjector,
      KioskHomeFragment_GeneratedInjector,
      KioskLoginFragment_GeneratedInjector,
      KioskNotesFragment_GeneratedInjector,
      ProfileSettingsFragment_GeneratedInjector,
      GeneratedComponent {
    /**
     * Extends Hilt's FragmentComponentBuilder, which receives the Fragment before build, so the
     * fragment instance can be injected inside FragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of FragmentC with no modules and no view injectors, so it adds no bindings of its own,
   * and none of the views listed on ViewC inject through it. A view would reach fragment bindings
   * only if its injector were listed here.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Extends Hilt's ViewWithFragmentComponentBuilder unchanged; the View passed in before build
     * becomes a binding inside this component.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of SingletonC and a sibling of ActivityRetainedC, with no modules, so the messaging
   * service it injects sees only application-level bindings. A binding from HomeContentModule or
   * any activity- or ViewModel-level module cannot reach it. EducationFirebaseMessagingService is
   * the only service with an injector here.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent,
      EducationFirebaseMessagingService_GeneratedInjector {
    /**
     * Extends Hilt's ServiceComponentBuilder, which takes the Service instance before build;
     * ServiceCBuilderModule binds that interface to this type for ServiceComponentManager.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
