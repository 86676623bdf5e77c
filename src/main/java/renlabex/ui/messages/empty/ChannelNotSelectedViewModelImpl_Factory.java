/*
 * Creates ChannelNotSelectedViewModelImpl instances for Dagger from an Application provider. get()
 * resolves the Application on each call and hands it to newInstance, while create() only stores
 * the provider.
 */
package renlabex.ui.messages.empty;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChannelNotSelectedViewModelImpl_Factory implements Factory<ChannelNotSelectedViewModelImpl> {
  private final Provider<Application> applicationProvider;

  public ChannelNotSelectedViewModelImpl_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChannelNotSelectedViewModelImpl get() {
    return newInstance(applicationProvider.get());
  }

  public static ChannelNotSelectedViewModelImpl_Factory create(
      Provider<Application> applicationProvider) {
    return new ChannelNotSelectedViewModelImpl_Factory(applicationProvider);
  }

  /**
   * Direct constructor call for callers that already hold an Application.
   */
  public static ChannelNotSelectedViewModelImpl newInstance(Application application) {
    return new ChannelNotSelectedViewModelImpl(application);
  }
}
