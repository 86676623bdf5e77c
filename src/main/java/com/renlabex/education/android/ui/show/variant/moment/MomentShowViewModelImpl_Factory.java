/*
 * Builds MomentShowViewModelImpl instances for Dagger from six injected providers. The constructor
 * only stores the providers and resolves none of them. Each get() pulls one value from every
 * provider and passes them to newInstance, which calls the view model constructor. create is a
 * static shorthand for the constructor, and newInstance can be called directly when the six values
 * are already at hand.
 */
package com.renlabex.education.android.ui.show.variant.moment;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.media3.datasource.HttpDataSource;

import com.renlabex.education.android.data.service.moment.MomentsShowService;
import com.renlabex.education.android.data.service.notification.NotificationHelper;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Every get() call ends in a new MomentShowViewModelImpl, so the factory holds no view model
 * between calls and shares only its providers.
 */
public final class MomentShowViewModelImpl_Factory implements Factory<MomentShowViewModelImpl> {
  /**
   * The six provider fields are final and set once in the constructor, and their order matches the
   * view model constructor's parameters.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MomentsShowService.Factory> momentsShowServiceFactoryProvider;

  private final Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public MomentShowViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MomentsShowService.Factory> momentsShowServiceFactoryProvider,
      Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.momentsShowServiceFactoryProvider = momentsShowServiceFactoryProvider;
    this.mediaDataSourceFactoryProvider = mediaDataSourceFactoryProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public MomentShowViewModelImpl get() {
    // Providers are asked in constructor-parameter order, application first and notification
    // helper last, so a provider that throws stops the build before the view model constructor
    // runs.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), momentsShowServiceFactoryProvider.get(), mediaDataSourceFactoryProvider.get(), backgroundSchedulerProvider.get(), notificationHelperProvider.get());
  }

  public static MomentShowViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MomentsShowService.Factory> momentsShowServiceFactoryProvider,
      Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new MomentShowViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, momentsShowServiceFactoryProvider, mediaDataSourceFactoryProvider, backgroundSchedulerProvider, notificationHelperProvider);
  }

  public static MomentShowViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, MomentsShowService.Factory momentsShowServiceFactory,
      HttpDataSource.Factory mediaDataSourceFactory, Scheduler backgroundScheduler,
      NotificationHelper notificationHelper) {
    // No null checks are made here, and each value goes straight into the MomentShowViewModelImpl
    // constructor.
    return new MomentShowViewModelImpl(application, savedStateHandle, momentsShowServiceFactory, mediaDataSourceFactory, backgroundScheduler, notificationHelper);
  }
}
