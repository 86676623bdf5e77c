/*
 * Builds ActivityStreamViewModelImpl instances for injection. create only keeps the two providers
 * and resolves neither of them. Each get then asks the Application provider and then the
 * ActivityStreamService provider, and passes both to newInstance, so every get call builds a new
 * view model.
 */
package com.renlabex.common.android.ui.activity;

import android.app.Application;

import com.renlabex.common.android.data.service.feature.activity.ActivityStreamService;

import dagger.internal.Factory;

import javax.inject.Provider;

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
    // The providers are read here rather than in the constructor, so the factory can exist before
    // its dependencies are resolved.
    return newInstance(applicationProvider.get(), activityStreamServiceProvider.get());
  }

  public static ActivityStreamViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<ActivityStreamService> activityStreamServiceProvider) {
    return new ActivityStreamViewModelImpl_Factory(applicationProvider, activityStreamServiceProvider);
  }

  /**
   * This static path lets callers that already hold both dependencies build the view model without
   * any providers.
   */
  public static ActivityStreamViewModelImpl newInstance(Application application,
      ActivityStreamService activityStreamService) {
    return new ActivityStreamViewModelImpl(application, activityStreamService);
  }
}
