/*
 * Builds ChannelShowViewModelImpl instances for Dagger. The three providers are held from
 * construction; each get() pulls one value from each provider and passes them to newInstance,
 * which calls the view-model constructor. create() wraps providers that already exist, while
 * newInstance() builds straight from values that are already resolved.
 */
package renlabex.ui.messages.show;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.messages.showchannel.MessagesShowChannelService;

public final class ChannelShowViewModelImpl_Factory implements Factory<ChannelShowViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<MessagesShowChannelService.Factory> channelShowServiceFactoryProvider;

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
    // Providers are read at call time, not at construction, so each get() yields a new view model
    // wired with whatever the providers supply right then.
    return newInstance(applicationProvider.get(), channelShowServiceFactoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ChannelShowViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<MessagesShowChannelService.Factory> channelShowServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ChannelShowViewModelImpl_Factory(applicationProvider, channelShowServiceFactoryProvider, savedStateHandleProvider);
  }

  /**
   * Argument order must match ChannelShowViewModelImpl's constructor, and get() relies on the same
   * order.
   */
  public static ChannelShowViewModelImpl newInstance(Application application,
      MessagesShowChannelService.Factory channelShowServiceFactory, SavedStateHandle savedStateHandle) {
    return new ChannelShowViewModelImpl(application, channelShowServiceFactory, savedStateHandle);
  }
}
