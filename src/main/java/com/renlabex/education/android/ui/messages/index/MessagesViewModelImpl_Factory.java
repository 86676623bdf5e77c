/*
 * Builds a MessagesViewModelImpl for Dagger from an Application and a MessagesIndexService,
 * reading both from providers at each get call. The factory stores only the providers, so whether
 * view models share a service depends on how its provider is bound.
 */
package com.renlabex.education.android.ui.messages.index;

import android.app.Application;

import com.renlabex.education.android.data.service.feature.messages.index.MessagesIndexService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagesViewModelImpl_Factory implements Factory<MessagesViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<MessagesIndexService> messagesIndexServiceProvider;

  public MessagesViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<MessagesIndexService> messagesIndexServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.messagesIndexServiceProvider = messagesIndexServiceProvider;
  }

  @Override
  public MessagesViewModelImpl get() {
    // Providers are resolved in constructor-argument order, application first, and every call
    // returns a new view model.
    return newInstance(applicationProvider.get(), messagesIndexServiceProvider.get());
  }

  public static MessagesViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<MessagesIndexService> messagesIndexServiceProvider) {
    return new MessagesViewModelImpl_Factory(applicationProvider, messagesIndexServiceProvider);
  }

  public static MessagesViewModelImpl newInstance(Application application,
      MessagesIndexService messagesIndexService) {
    return new MessagesViewModelImpl(application, messagesIndexService);
  }
}
