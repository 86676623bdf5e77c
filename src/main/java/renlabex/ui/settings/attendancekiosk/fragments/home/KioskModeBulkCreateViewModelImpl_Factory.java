/*
 * Builds KioskModeBulkCreateViewModelImpl from an Application and a BulkCreateService. get
 * resolves both providers and passes the results to newInstance. create wraps two providers in a
 * new factory, and newInstance lets callers construct the view model from values they already
 * hold.
 */
package renlabex.ui.settings.attendancekiosk.fragments.home;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.bulkcreate.BulkCreateService;

public final class KioskModeBulkCreateViewModelImpl_Factory implements Factory<KioskModeBulkCreateViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<BulkCreateService> bulkCreateServiceProvider;

  public KioskModeBulkCreateViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<BulkCreateService> bulkCreateServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.bulkCreateServiceProvider = bulkCreateServiceProvider;
  }

  @Override
  public KioskModeBulkCreateViewModelImpl get() {
    // Both providers are read on each get, so every call yields a separate view model. The
    // arguments follow the constructor's order, application first, then the bulk-create service.
    return newInstance(applicationProvider.get(), bulkCreateServiceProvider.get());
  }

  public static KioskModeBulkCreateViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<BulkCreateService> bulkCreateServiceProvider) {
    return new KioskModeBulkCreateViewModelImpl_Factory(applicationProvider, bulkCreateServiceProvider);
  }

  public static KioskModeBulkCreateViewModelImpl newInstance(Application application,
      BulkCreateService bulkCreateService) {
    return new KioskModeBulkCreateViewModelImpl(application, bulkCreateService);
  }
}
