/*
 * Builds DashboardViewModelImpl through its constructor. Each get() call pulls an Application, a
 * ContentActivityService and a NotificationRegistrationService from three providers and passes
 * them, in that order, to newInstance. There is no module instance and no null check, because a
 * constructor call cannot return null.
 */
package com.renlabex.education.android.ui.dashboard;

import android.app.Application;

import com.renlabex.education.android.data.service.content.ContentActivityService;
import com.renlabex.education.android.data.service.notification.registration.NotificationRegistrationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardViewModelImpl_Factory implements Factory<DashboardViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<ContentActivityService> contentActivityServiceProvider;

  private final Provider<NotificationRegistrationService> notificationRegistrationServiceProvider;

  public DashboardViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<ContentActivityService> contentActivityServiceProvider,
      Provider<NotificationRegistrationService> notificationRegistrationServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.contentActivityServiceProvider = contentActivityServiceProvider;
    this.notificationRegistrationServiceProvider = notificationRegistrationServiceProvider;
  }

  @Override
  public DashboardViewModelImpl get() {
    // Java evaluates the providers left to right, so the Application is obtained first. Every
    // get() yields a new view model.
    return newInstance(applicationProvider.get(), contentActivityServiceProvider.get(), notificationRegistrationServiceProvider.get());
  }

  public static DashboardViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<ContentActivityService> contentActivityServiceProvider,
      Provider<NotificationRegistrationService> notificationRegistrationServiceProvider) {
    return new DashboardViewModelImpl_Factory(applicationProvider, contentActivityServiceProvider, notificationRegistrationServiceProvider);
  }

  public static DashboardViewModelImpl newInstance(Application application,
      ContentActivityService contentActivityService,
      NotificationRegistrationService notificationRegistrationService) {
    // The argument order follows the DashboardViewModelImpl constructor. The three parameter types
    // all differ, so any mismatch is caught at compile time.
    return new DashboardViewModelImpl(application, contentActivityService, notificationRegistrationService);
  }
}
