package renlabex.ui.application;

import android.app.Activity;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import renlabex.ui.base.BaseActivity;
import renlabex.ui.base.BaseActivityModule;
import renlabex.ui.base.BaseActivityModule_ProvideBaseActivityViewModelFactory;
import renlabex.ui.base.BaseActivityViewModel;
import renlabex.ui.base.BaseActivity_MembersInjector;
import renlabex.ui.launch.LaunchActivity;
import renlabex.ui.launch.LaunchActivity_MembersInjector;
import renlabex.ui.login.LoginScreenActivity;
import renlabex.ui.notification.NotificationOverlayActivity;
import renlabex.ui.notification.NotificationOverlayActivity_MembersInjector;
import renlabex.ui.settings.attendancekiosk.activities.AttendanceKioskActivity;

public final class DaggerEducationApplication_HiltComponents_SingletonC {
  /**
   * Per-activity component. Each instance holds its own module and view-model provider, and hands
   * itself to the fragment and view builders as their parent.
   */
  private static final class ActivityCImpl extends EducationApplication_HiltComponents.ActivityC {
    private final BaseActivityModule baseActivityModule;

    private final ActivityCImpl activityCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    Provider<BaseActivityViewModel> provideBaseActivityViewModelProvider;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, BaseActivityModule baseActivityModuleParam,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.baseActivityModule = baseActivityModuleParam;
      // The provider is unscoped, so every get() builds a new BaseActivityViewModel. Each injected
      // activity gets its own view model, never a shared one. Id 0 is the only binding
      // SwitchingProvider knows.
      this.provideBaseActivityViewModelProvider = new SwitchingProvider<BaseActivityViewModel>(
          singletonCImpl, activityRetainedCImpl, activityCImpl, 0);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public void injectAttendanceKioskActivity(AttendanceKioskActivity arg0) {
    }

    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
      injectBaseActivity2(baseActivity);
    }

    @Override
    public void injectLaunchActivity(LaunchActivity launchActivity) {
      injectLaunchActivity2(launchActivity);
    }

    @Override
    public void injectLoginScreenActivity(LoginScreenActivity loginScreenActivity) {
      injectLoginScreenActivity2(loginScreenActivity);
    }

    @Override
    public void injectNotificationOverlayActivity(
        NotificationOverlayActivity notificationOverlayActivity) {
      injectNotificationOverlayActivity2(notificationOverlayActivity);
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Only the singleton and retained components are passed, so view-model components do not see
      // this activity component or its bindings.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    private BaseActivity injectBaseActivity2(BaseActivity instance) {
      BaseActivity_MembersInjector.injectBaseActivityViewModel(instance, provideBaseActivityViewModelProvider.get());
      return instance;
    }

    private LaunchActivity injectLaunchActivity2(LaunchActivity instance) {
      // Subclasses of BaseActivity must receive the base view model as well as their own fields.
      // That is why each injector starts with this call.
      BaseActivity_MembersInjector.injectBaseActivityViewModel(instance, provideBaseActivityViewModelProvider.get());
      LaunchActivity_MembersInjector.injectSessionService(instance, singletonCImpl.provideSessionServiceProvider.get());
      return instance;
    }

    private LoginScreenActivity injectLoginScreenActivity2(LoginScreenActivity instance) {
      BaseActivity_MembersInjector.injectBaseActivityViewModel(instance, provideBaseActivityViewModelProvider.get());
      return instance;
    }

    private NotificationOverlayActivity injectNotificationOverlayActivity2(
        NotificationOverlayActivity instance) {
      BaseActivity_MembersInjector.injectBaseActivityViewModel(instance, provideBaseActivityViewModelProvider.get());
      NotificationOverlayActivity_MembersInjector.injectNotificationHelper(instance, singletonCImpl.provideNotificationHelperProvider.get());
      return instance;
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // Only one binding (id 0) is provided by this component
        if (id != 0) {
          // Any id other than 0 means a provider was wired to a binding this component does not
          // have.
          throw new AssertionError(id);
        }
        // The user service is fetched from the singleton component on every call. Only the view
        // model is new each time.
        return (T) BaseActivityModule_ProvideBaseActivityViewModelFactory.provideBaseActivityViewModel(activityCImpl.baseActivityModule, singletonCImpl.provideUserServiceProvider.get());
      }
    }
  }

  private static final class ActivityCBuilder implements EducationApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity is rejected here, when it is set, not later at build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public EducationApplication_HiltComponents.ActivityC build() {
      // build() fails if activity() was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // A new BaseActivityModule is made for each activity component. The activity is checked but
      // not kept by ActivityCImpl.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, new BaseActivityModule(), activity);
    }
  }
}
