/*
 * Creates MessagesViewModelImpl instances for Dagger from providers of the Application and a
 * MessagesIndexService. get() resolves both on each call and passes them to newInstance in
 * constructor order. create() only wraps the providers.
 */
package renlabex.ui.messages.index;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.messages.index.MessagesIndexService;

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
    // Nothing is cached here: each call returns a new view model built from freshly resolved
    // dependencies.
    return newInstance(applicationProvider.get(), messagesIndexServiceProvider.get());
  }

  public static MessagesViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<MessagesIndexService> messagesIndexServiceProvider) {
    return new MessagesViewModelImpl_Factory(applicationProvider, messagesIndexServiceProvider);
  }

  /**
   * Direct constructor call for callers that already hold both values.
   */
  public static MessagesViewModelImpl newInstance(Application application,
      MessagesIndexService messagesIndexService) {
    return new MessagesViewModelImpl(application, messagesIndexService);
  }
}
