/*
 * Supplies ChannelNotSelectedViewModelImpl instances to Dagger. The factory holds only an
 * Application provider and reads it again on each get, so it caches neither a view model nor an
 * application.
 */
package com.renlabex.education.android.ui.messages.empty;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelNotSelectedViewModelImpl_Factory implements Factory<ChannelNotSelectedViewModelImpl> {
  private final Provider<Application> applicationProvider;

  public ChannelNotSelectedViewModelImpl_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChannelNotSelectedViewModelImpl get() {
    // Each call builds a new view model. Callers that already hold an Application can use
    // newInstance directly.
    return newInstance(applicationProvider.get());
  }

  public static ChannelNotSelectedViewModelImpl_Factory create(
      Provider<Application> applicationProvider) {
    return new ChannelNotSelectedViewModelImpl_Factory(applicationProvider);
  }

  public static ChannelNotSelectedViewModelImpl newInstance(Application application) {
    return new ChannelNotSelectedViewModelImpl(application);
  }
}
