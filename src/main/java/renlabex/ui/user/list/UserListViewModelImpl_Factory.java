/*
 * Builds UserListViewModelImpl objects for Dagger from three providers: an Application, a
 * SavedStateHandle and a UserListServiceFactory. The static create method wraps the providers, get
 * resolves them, and newInstance does the actual construction. Callers that already hold the three
 * values can call newInstance directly and bypass the providers.
 */
package renlabex.ui.user.list;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.user.list.UserListServiceFactory;

public final class UserListViewModelImpl_Factory implements Factory<UserListViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserListServiceFactory> userListServiceFactoryProvider;

  public UserListViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserListServiceFactory> userListServiceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userListServiceFactoryProvider = userListServiceFactoryProvider;
  }

  @Override
  public UserListViewModelImpl get() {
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), userListServiceFactoryProvider.get());
  }

  public static UserListViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserListServiceFactory> userListServiceFactoryProvider) {
    return new UserListViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, userListServiceFactoryProvider);
  }

  /**
   * Plain constructor call with no provider lookup.
   */
  public static UserListViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, UserListServiceFactory userListServiceFactory) {
    return new UserListViewModelImpl(application, savedStateHandle, userListServiceFactory);
  }
}
