/*
 * Builds AddPhotoBottomSheetViewModelImpl instances for injection. create only stores the
 * Application provider, and each get resolves it and calls newInstance, so every get call builds a
 * new view model.
 */
package com.renlabex.common.android.ui.bottomsheet.addphoto;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddPhotoBottomSheetViewModelImpl_Factory implements Factory<AddPhotoBottomSheetViewModelImpl> {
  private final Provider<Application> applicationProvider;

  public AddPhotoBottomSheetViewModelImpl_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AddPhotoBottomSheetViewModelImpl get() {
    // The Application is resolved at this point rather than at construction.
    return newInstance(applicationProvider.get());
  }

  public static AddPhotoBottomSheetViewModelImpl_Factory create(
      Provider<Application> applicationProvider) {
    return new AddPhotoBottomSheetViewModelImpl_Factory(applicationProvider);
  }

  public static AddPhotoBottomSheetViewModelImpl newInstance(Application application) {
    return new AddPhotoBottomSheetViewModelImpl(application);
  }
}
