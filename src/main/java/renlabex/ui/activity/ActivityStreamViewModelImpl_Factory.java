/*
 * Constructs ActivityStreamViewModelImpl by calling its constructor with an Application and an
 * ActivityStreamService taken from providers. get() resolves both on every call and goes through
 * newInstance, which any caller holding the two objects can use directly. Unlike the module
 * factories, no null check is applied, because the result comes straight from a constructor.
 */
package renlabex.ui.activity;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.activity.ActivityStreamService;

public final class ActivityStreamViewModelImpl_Factory implements Factory<ActivityStreamViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<ActivityStreamService> activityStreamServiceProvider;

  public ActivityStreamViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<ActivityStreamService> activityStreamServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.activityStreamServiceProvider = activityStreamServiceProvider;
  }

  @Override
  public ActivityStreamViewModelImpl get() {
    // Returns a new view model on each call; this factory keeps no instance.
    return newInstance(applicationProvider.get(), activityStreamServiceProvider.get());
  }

  public static ActivityStreamViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<ActivityStreamService> activityStreamServiceProvider) {
    return new ActivityStreamViewModelImpl_Factory(applicationProvider, activityStreamServiceProvider);
  }

  public static ActivityStreamViewModelImpl newInstance(Application application,
      ActivityStreamService activityStreamService) {
    return new ActivityStreamViewModelImpl(application, activityStreamService);
  }
}
