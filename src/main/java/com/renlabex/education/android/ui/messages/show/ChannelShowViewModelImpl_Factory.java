/*
 * Creates a ChannelShowViewModelImpl for Dagger from three providers: the Application, a
 * MessagesShowChannelService.Factory and a SavedStateHandle. The view model is handed the service
 * factory itself, not a service built from it, and this class keeps no state beyond the three
 * providers.
 */
package com.renlabex.education.android.ui.messages.show;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.feature.messages.showchannel.MessagesShowChannelService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelShowViewModelImpl_Factory implements Factory<ChannelShowViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<MessagesShowChannelService.Factory> channelShowServiceFactoryProvider;

  /**
   * Resolved anew for each view model that get builds.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ChannelShowViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<MessagesShowChannelService.Factory> channelShowServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.channelShowServiceFactoryProvider = channelShowServiceFactoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ChannelShowViewModelImpl get() {
    // Each get resolves all three providers in argument order (application, service factory, saved
    // state) and returns a fresh view model. newInstance is the single place where the constructor
    // is called.
    return newInstance(applicationProvider.get(), channelShowServiceFactoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ChannelShowViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<MessagesShowChannelService.Factory> channelShowServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ChannelShowViewModelImpl_Factory(applicationProvider, channelShowServiceFactoryProvider, savedStateHandleProvider);
  }

  public static ChannelShowViewModelImpl newInstance(Application application,
      MessagesShowChannelService.Factory channelShowServiceFactory,
      SavedStateHandle savedStateHandle) {
    return new ChannelShowViewModelImpl(application, channelShowServiceFactory, savedStateHandle);
  }
}
