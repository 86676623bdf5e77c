/*
 * Builds a DashboardViewModelImpl from an Application, a ContentActivityService and a
 * NotificationRegistrationService. The three providers are stored when the factory is created.
 * Each get call asks every provider for a value and passes the three values, in that order, to
 * newInstance, which calls the constructor. Nothing is cached here, so every get yields a new view
 * model.
 */
package renlabex.ui.dashboard;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.content.ContentActivityService;
import renlabex.data.service.notification.registration.NotificationRegistrationService;

public final class DashboardViewModelImpl_Factory implements Factory<DashboardViewModelImpl> {
    private final Provider<Application> applicationProvider;
    private final Provider<ContentActivityService> contentActivityServiceProvider;
    private final Provider<NotificationRegistrationService> notificationRegistrationServiceProvider;

    public DashboardViewModelImpl_Factory(Provider<Application> applicationProvider, Provider<ContentActivityService> contentActivityServiceProvider, Provider<NotificationRegistrationService> notificationRegistrationServiceProvider) {
        this.applicationProvider = applicationProvider;
        this.contentActivityServiceProvider = contentActivityServiceProvider;
        this.notificationRegistrationServiceProvider = notificationRegistrationServiceProvider;
    }

    @Override
    public DashboardViewModelImpl get() {
        // The argument order must match the DashboardViewModelImpl constructor. If that
        // constructor changes, this call and newInstance must be updated together or the code will
        // not compile.
        return newInstance(this.applicationProvider.get(), this.contentActivityServiceProvider.get(), this.notificationRegistrationServiceProvider.get());
    }

    public static DashboardViewModelImpl_Factory create(Provider<Application> applicationProvider, Provider<ContentActivityService> contentActivityServiceProvider, Provider<NotificationRegistrationService> notificationRegistrationServiceProvider) {
        return new DashboardViewModelImpl_Factory(applicationProvider, contentActivityServiceProvider, notificationRegistrationServiceProvider);
    }

    public static DashboardViewModelImpl newInstance(Application application, ContentActivityService contentActivityService, NotificationRegistrationService notificationRegistrationService) {
        return new DashboardViewModelImpl(application, contentActivityService, notificationRegistrationService);
    }
}
