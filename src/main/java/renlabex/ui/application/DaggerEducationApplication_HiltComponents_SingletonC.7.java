package renlabex.ui.application;
import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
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
import renlabex.data.service.feature.lorbetra.show.LorbeTraShowModule;
import renlabex.data.service.feature.routines.RoutinesViewModelServiceModule;
import renlabex.data.service.feature.settings.profile.ProfileSettingsServiceModule;
import renlabex.data.service.linker.ContentLinkerServiceModule;
import renlabex.data.service.media.show.MediaShowModule;
import renlabex.data.service.notification.UserNotificationPreferencesModule;
import renlabex.data.service.user.list.UserListServiceModule;
import renlabex.ui.CircleImageView;
import renlabex.ui.activity.ActivityCell;
import renlabex.ui.activity.ActivityCell_MembersInjector;
import renlabex.ui.base.EducationViewDefaultsModule_ProvideViewDefaultsFactory;
import renlabex.ui.cell.AvatarInformationView;
import renlabex.ui.cell.AvatarInformationView_MembersInjector;
import renlabex.ui.cell.DocumentView;
import renlabex.ui.cell.DocumentView_MembersInjector;
import renlabex.ui.cell.LinkedPostView;
import renlabex.ui.cell.LinkedPostView_MembersInjector;
import renlabex.ui.cell.StandardButton;
import renlabex.ui.cell.StandardButton_MembersInjector;
import renlabex.ui.cell.StandardCell;
import renlabex.ui.cell.StandardCell_MembersInjector;
import renlabex.ui.common.metainfo.ResponsesInfoItemView;
import renlabex.ui.common.metainfo.ResponsesInfoItemView_MembersInjector;
import renlabex.ui.common.response.ResponseAudioView;
import renlabex.ui.common.response.ResponseMediaView;
import renlabex.ui.common.response.ResponseMediaView_MembersInjector;
import renlabex.ui.common.response.ResponseView;
import renlabex.ui.common.response.ResponseView_MembersInjector;
import renlabex.ui.dashboard.DashboardBottomNavigationModule;
import renlabex.ui.dashboard.DashboardBottomNavigationView;
import renlabex.ui.dashboard.DashboardBottomNavigationViewModel;
import renlabex.ui.dashboard.DashboardBottomNavigationView_MembersInjector;
import renlabex.ui.editor.common.EditorChildSelectorView;
import renlabex.ui.editor.common.EditorChildSelectorView_MembersInjector;
import renlabex.ui.editor.common.EditorTextInputCell;
import renlabex.ui.editor.common.EditorTextInputCell_MembersInjector;
import renlabex.ui.editor.note.categorySelect.selectControl.NoteEditorCategorySelectorControlView;
import renlabex.ui.editor.note.categorySelect.selectControl.NoteEditorCategorySelectorControlView_MembersInjector;
import renlabex.ui.editor.routine.RoutineEditorToggleView;
import renlabex.ui.editor.routine.RoutineEditorToggleView_MembersInjector;
import renlabex.ui.editor.story.toolbar.template.tooltip.TemplateSelectorPreviewCell;
import renlabex.ui.editor.story.toolbar.template.tooltip.TemplateSelectorSkeletonView;
import renlabex.ui.home.context.educators.HomeContextSkeletonModule;
import renlabex.ui.home.context.educators.HomeContextSkeletonView;
import renlabex.ui.home.context.educators.HomeContextSkeletonViewModel;
import renlabex.ui.home.context.educators.HomeContextSkeletonView_MembersInjector;
import renlabex.ui.home.routines.child.RoutinesChildCell;
import renlabex.ui.home.routines.child.RoutinesChildCell_MembersInjector;
import renlabex.ui.home.routines.classroom.RoutinesClassroomCellAccessoryView;
import renlabex.ui.home.routines.classroom.RoutinesClassroomCellAccessoryView_MembersInjector;
import renlabex.ui.messages.post.PostView;
import renlabex.ui.messages.post.PostView_MembersInjector;
import renlabex.ui.refresh.RefreshLayout;
import renlabex.ui.refresh.RefreshLayout_MembersInjector;
import renlabex.ui.routines.event.RoutinesEventCell;
import renlabex.ui.routines.event.RoutinesEventCell_MembersInjector;
import renlabex.ui.show.ShowTextCell;
import renlabex.ui.show.ShowTextCell_MembersInjector;
import renlabex.ui.story.activity.StoryActivityDetailCell;
import renlabex.ui.story.activity.StoryActivityDetailCell_MembersInjector;
import renlabex.ui.story.activity.StoryActivitySummaryCell;
import renlabex.ui.story.activity.StoryActivitySummaryCell_MembersInjector;

/**
 * Holds the Hilt component implementations for the application. The nested components keep
 * references to their parent components, so a child can reach bindings that are scoped higher up.
 */
public final class DaggerEducationApplication_HiltComponents_SingletonC {

  /**
   * Collects the two per-ViewModel inputs before a ViewModelC is built. It keeps the singleton and
   * activity-retained parents so the built component can resolve bindings held at those levels.
   */
  private static final class ViewModelCBuilder implements EducationApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle is rejected here, at the setter, instead of failing later inside build().
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Null is rejected here for the same reason as the handle: the failure points at the caller
      // that passed it.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * build() throws if either setter was never called. Both the SavedStateHandle and the
     * ViewModelLifecycle are mandatory for every ViewModelC.
     */
    @Override
    public EducationApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Every build creates fresh module objects. No module state is shared between two ViewModelC
      // instances, even when both come from the same builder parents.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, new ActivityStreamServiceModule(), new BulkCreateServiceModule(), new CentreSwitchServiceModule(), new ContentActivityServiceModule(), new ContentLinkerServiceModule(), new CreateContentServiceModule(), new KioskModeChildrenServiceModule(), new KioskServiceModule(), new ValvoLiaShowServiceModule(), new LoginServiceModule(), new MediaShowModule(), new MessagesSelectRecipientsModule(), new MessagesServiceModule(), new LorbeTraShowModule(), new ProfileSettingsServiceModule(), new RoutinesViewModelServiceModule(), new SelectClassroomModule(), new UserListServiceModule(), new UserNotificationPreferencesModule(), savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * View-level component. It injects custom views and cells, and it owns the two view models that
   * are cached per component instance.
   */
  private static final class ViewCImpl extends EducationApplication_HiltComponents.ViewC {
    private final DashboardBottomNavigationModule dashboardBottomNavigationModule;

    private final HomeContextSkeletonModule homeContextSkeletonModule;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Aliases this so the SwitchingProvider instances built in initialize can read
     * homeContextSkeletonModule back from this component.
     */
    private final ViewCImpl viewCImpl = this;

    /**
     * Assigned in initialize() and wrapped in DoubleCheck. After the first get(), every view
     * injected through this component receives the same DashboardBottomNavigationViewModel.
     */
    Provider<DashboardBottomNavigationViewModel> provideBottomNavigationViewModelProvider;

    /**
     * Cached the same way: one HomeContextSkeletonViewModel per ViewCImpl, not one per injected
     * view.
     */
    Provider<HomeContextSkeletonViewModel> homeContextSkeletonViewModelProvider;

    /**
     * The module fields are stored before initialize() runs. SwitchingProvider id 1 reads
     * homeContextSkeletonModule through viewCImpl, so that field has to be set before the first
     * get().
     */
    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, DashboardBottomNavigationModule dashboardBottomNavigationModuleParam,
        HomeContextSkeletonModule homeContextSkeletonModuleParam, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.dashboardBottomNavigationModule = dashboardBottomNavigationModuleParam;
      this.homeContextSkeletonModule = homeContextSkeletonModuleParam;

      // initialize() must finish before any inject method runs. Otherwise the provider fields are
      // still null and the inject calls that use them throw.
      initialize(dashboardBottomNavigationModuleParam, homeContextSkeletonModuleParam, viewParam);

    }

    /**
     * viewParam is accepted but none of the providers created here read it.
     */
    private void initialize(final DashboardBottomNavigationModule dashboardBottomNavigationModuleParam,
        final HomeContextSkeletonModule homeContextSkeletonModuleParam, final View viewParam) {
      // Id 0 must match case 0 in SwitchingProvider.get(). DoubleCheck makes creation happen at
      // most once, on the first get(), even when called from several threads.
      this.provideBottomNavigationViewModelProvider = DoubleCheck.provider(new SwitchingProvider<DashboardBottomNavigationViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, viewCImpl, 0));
      // Id 1 must match case 1 in SwitchingProvider.get(). The view model is created lazily and
      // then reused for the life of this component.
      this.homeContextSkeletonViewModelProvider = DoubleCheck.provider(new SwitchingProvider<HomeContextSkeletonViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, viewCImpl, 1));
    }

    /**
     * Nothing is injected into CircleImageView. The method has to exist because the component
     * interface declares it.
     */
    @Override
    public void injectCircleImageView(CircleImageView circleImageView) {
    }

    /**
     * Same as above: ResponseAudioView has no injected members, so this is a no-op.
     */
    @Override
    public void injectResponseAudioView(ResponseAudioView responseAudioView) {
    }

    @Override
    public void injectActivityCell(ActivityCell activityCell) {
      injectActivityCell2(activityCell);
    }

    @Override
    public void injectAvatarInformationView(AvatarInformationView avatarInformationView) {
      injectAvatarInformationView2(avatarInformationView);
    }

    @Override
    public void injectDocumentView(DocumentView documentView) {
      injectDocumentView2(documentView);
    }

    @Override
    public void injectLinkedPostView(LinkedPostView linkedPostView) {
      injectLinkedPostView2(linkedPostView);
    }

    @Override
    public void injectStandardButton(StandardButton standardButton) {
      injectStandardButton2(standardButton);
    }

    @Override
    public void injectStandardCell(StandardCell standardCell) {
      injectStandardCell2(standardCell);
    }

    @Override
    public void injectResponsesInfoItemView(ResponsesInfoItemView responsesInfoItemView) {
      injectResponsesInfoItemView2(responsesInfoItemView);
    }

    @Override
    public void injectResponseMediaView(ResponseMediaView responseMediaView) {
      injectResponseMediaView2(responseMediaView);
    }

    @Override
    public void injectResponseView(ResponseView responseView) {
      injectResponseView2(responseView);
    }

    @Override
    public void injectDashboardBottomNavigationView(
        DashboardBottomNavigationView dashboardBottomNavigationView) {
      injectDashboardBottomNavigationView2(dashboardBottomNavigationView);
    }

    @Override
    public void injectEditorChildSelectorView(EditorChildSelectorView editorChildSelectorView) {
      injectEditorChildSelectorView2(editorChildSelectorView);
    }

    @Override
    public void injectEditorTextInputCell(EditorTextInputCell editorTextInputCell) {
      injectEditorTextInputCell2(editorTextInputCell);
    }

    @Override
    public void injectNoteEditorCategorySelectorControlView(
        NoteEditorCategorySelectorControlView noteEditorCategorySelectorControlView) {
      injectNoteEditorCategorySelectorControlView2(noteEditorCategorySelectorControlView);
    }

    @Override
    public void injectRoutineEditorToggleView(RoutineEditorToggleView routineEditorToggleView) {
      injectRoutineEditorToggleView2(routineEditorToggleView);
    }

    /**
     * TemplateSelectorPreviewCell has no injected members. The call is accepted and does nothing.
     */
    @Override
    public void injectTemplateSelectorPreviewCell(
        TemplateSelectorPreviewCell templateSelectorPreviewCell) {
    }

    /**
     * TemplateSelectorSkeletonView has no injected members either.
     */
    @Override
    public void injectTemplateSelectorSkeletonView(
        TemplateSelectorSkeletonView templateSelectorSkeletonView) {
    }

    @Override
    public void injectHomeContextSkeletonView(HomeContextSkeletonView homeContextSkeletonView) {
      injectHomeContextSkeletonView2(homeContextSkeletonView);
    }

    @Override
    public void injectRoutinesChildCell(RoutinesChildCell routinesChildCell) {
      injectRoutinesChildCell2(routinesChildCell);
    }

    @Override
    public void injectRoutinesClassroomCellAccessoryView(
        RoutinesClassroomCellAccessoryView routinesClassroomCellAccessoryView) {
      injectRoutinesClassroomCellAccessoryView2(routinesClassroomCellAccessoryView);
    }

    @Override
    public void injectPostView(PostView postView) {
      injectPostView2(postView);
    }

    @Override
    public void injectRefreshLayout(RefreshLayout refreshLayout) {
      injectRefreshLayout2(refreshLayout);
    }

    @Override
    public void injectRoutinesEventCell(RoutinesEventCell routinesEventCell) {
      injectRoutinesEventCell2(routinesEventCell);
    }

    @Override
    public void injectShowTextCell(ShowTextCell showTextCell) {
      injectShowTextCell2(showTextCell);
    }

    @Override
    public void injectStoryActivityDetailCell(
        StoryActivityDetailCell storyActivityDetailCell) {
      injectStoryActivityDetailCell2(storyActivityDetailCell);
    }

    @Override
    public void injectStoryActivitySummaryCell(
        StoryActivitySummaryCell storyActivitySummaryCell) {
      injectStoryActivitySummaryCell2(storyActivitySummaryCell);
    }

    /**
     * Each injectXxx2 helper sets the members on the given instance and returns that same
     * instance. The public inject methods ignore the return value.
     */
    private ActivityCell injectActivityCell2(ActivityCell instance) {
      // provideViewDefaults is called fresh on every injection. Nothing is cached at this level,
      // so any sharing of view defaults depends on educationViewDefaultsModule.
      ActivityCell_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private AvatarInformationView injectAvatarInformationView2(AvatarInformationView instance) {
      AvatarInformationView_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private DocumentView injectDocumentView2(DocumentView instance) {
      DocumentView_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private LinkedPostView injectLinkedPostView2(LinkedPostView instance) {
      LinkedPostView_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private StandardButton injectStandardButton2(StandardButton instance) {
      StandardButton_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private StandardCell injectStandardCell2(StandardCell instance) {
      StandardCell_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private ResponsesInfoItemView injectResponsesInfoItemView2(ResponsesInfoItemView instance) {
      ResponsesInfoItemView_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private ResponseMediaView injectResponseMediaView2(ResponseMediaView instance) {
      ResponseMediaView_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private ResponseView injectResponseView2(ResponseView instance) {
      ResponseView_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private DashboardBottomNavigationView injectDashboardBottomNavigationView2(
        DashboardBottomNavigationView instance) {
      // The view model comes from the DoubleCheck provider. Every DashboardBottomNavigationView
      // injected by this component shares one instance.
      DashboardBottomNavigationView_MembersInjector.injectDashboardNavigationViewModel(instance, provideBottomNavigationViewModelProvider.get());
      // After the view model is set, the view defaults are set in a separate call, the same as for
      // the other cells.
      DashboardBottomNavigationView_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private EditorChildSelectorView injectEditorChildSelectorView2(
        EditorChildSelectorView instance) {
      EditorChildSelectorView_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private EditorTextInputCell injectEditorTextInputCell2(EditorTextInputCell instance) {
      // This view gets the story style provider from the singleton component instead of view
      // defaults. The binding is resolved at singleton level, not per view.
      EditorTextInputCell_MembersInjector.injectStoryStyleProvider(instance, singletonCImpl.provideStoryStyleProvider.get());
      return instance;
    }

    private NoteEditorCategorySelectorControlView injectNoteEditorCategorySelectorControlView2(
        NoteEditorCategorySelectorControlView instance) {
      NoteEditorCategorySelectorControlView_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private RoutineEditorToggleView injectRoutineEditorToggleView2(RoutineEditorToggleView instance) {
      RoutineEditorToggleView_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private HomeContextSkeletonView injectHomeContextSkeletonView2(HomeContextSkeletonView instance) {
      // Like the dashboard view model, this instance is cached per ViewCImpl, so several skeleton
      // views under one component share it.
      HomeContextSkeletonView_MembersInjector.injectViewModel(instance, homeContextSkeletonViewModelProvider.get());
      return instance;
    }

    private RoutinesChildCell injectRoutinesChildCell2(RoutinesChildCell instance) {
      RoutinesChildCell_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private RoutinesClassroomCellAccessoryView injectRoutinesClassroomCellAccessoryView2(
        RoutinesClassroomCellAccessoryView instance) {
      RoutinesClassroomCellAccessoryView_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private PostView injectPostView2(PostView instance) {
      PostView_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private RefreshLayout injectRefreshLayout2(RefreshLayout instance) {
      RefreshLayout_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private RoutinesEventCell injectRoutinesEventCell2(RoutinesEventCell instance) {
      RoutinesEventCell_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private ShowTextCell injectShowTextCell2(ShowTextCell instance) {
      // Takes the singleton story style provider, the same one EditorTextInputCell receives.
      ShowTextCell_MembersInjector.injectStoryStyleProvider(instance, singletonCImpl.provideStoryStyleProvider.get());
      return instance;
    }

    private StoryActivityDetailCell injectStoryActivityDetailCell2(StoryActivityDetailCell instance) {
      StoryActivityDetailCell_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    private StoryActivitySummaryCell injectStoryActivitySummaryCell2(
        StoryActivitySummaryCell instance) {
      StoryActivitySummaryCell_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }

    /**
     * A single Provider class serves several types, chosen by id. Each id must line up with the
     * generic type T it was created with in initialize().
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final ViewCImpl viewCImpl;

      /**
       * Valid values are 0 and 1. Any other value reaches the default branch and throws.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ActivityCImpl activityCImpl, ViewCImpl viewCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.viewCImpl = viewCImpl;
        this.id = id;
      }

      /**
       * The unchecked cast holds only because initialize pairs id 0 with
       * DashboardBottomNavigationViewModel and id 1 with HomeContextSkeletonViewModel.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // renlabex.ui.dashboard.DashboardBottomNavigationViewModel 
          // The dashboard use cases are taken from the singleton component when this view model is
          // first created. Because of DoubleCheck, that happens once per ViewCImpl.
          return (T) new DashboardBottomNavigationViewModel(singletonCImpl.dashboardUseCasesProvider.get());

          case 1: // renlabex.ui.home.context.educators.HomeContextSkeletonViewModel 
          // The view model receives the module object itself, read through viewCImpl, so it shares
          // the module held by this component.
          return (T) new HomeContextSkeletonViewModel(viewCImpl.homeContextSkeletonModule);

          // Reached only if an id is passed that this switch does not list. The id is carried in
          // the error.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
