/*
 * Builds UserListViewModelImpl instances for Dagger from providers of the application, saved state
 * and a user list service factory. create stores the providers, and get resolves all three each
 * time and hands them to newInstance, which calls the constructor.
 */
package com.renlabex.education.android.ui.user.list;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.user.list.UserListServiceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeping providers defers lookup of each dependency to the moment a view model is built.
 */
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

  /**
   * Every call yields a fresh view model, with the arguments in the constructor's parameter order.
   */
  @Override
  public UserListViewModelImpl get() {
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), userListServiceFactoryProvider.get());
  }

  /**
   * Stores the providers and nothing more.
   */
  public static UserListViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserListServiceFactory> userListServiceFactoryProvider) {
    return new UserListViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, userListServiceFactoryProvider);
  }

  /**
   * Builds the view model straight from resolved values, without any provider.
   */
  public static UserListViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, UserListServiceFactory userListServiceFactory) {
    return new UserListViewModelImpl(application, savedStateHandle, userListServiceFactory);
  }
}
