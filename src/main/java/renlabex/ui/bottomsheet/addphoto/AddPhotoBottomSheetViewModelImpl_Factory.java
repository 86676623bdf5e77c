/*
 * Builds AddPhotoBottomSheetViewModelImpl instances from an Application obtained through a
 * provider. get() resolves the Application and passes it to newInstance, which calls the view
 * model's constructor.
 */
package renlabex.ui.bottomsheet.addphoto;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddPhotoBottomSheetViewModelImpl_Factory implements Factory<AddPhotoBottomSheetViewModelImpl> {
  private final Provider<Application> applicationProvider;

  public AddPhotoBottomSheetViewModelImpl_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AddPhotoBottomSheetViewModelImpl get() {
    // No caching: every call yields a new view model.
    return newInstance(applicationProvider.get());
  }

  public static AddPhotoBottomSheetViewModelImpl_Factory create(
      Provider<Application> applicationProvider) {
    return new AddPhotoBottomSheetViewModelImpl_Factory(applicationProvider);
  }

  /**
   * Lets callers build the view model from an Application they already hold, without a provider.
   */
  public static AddPhotoBottomSheetViewModelImpl newInstance(Application application) {
    return new AddPhotoBottomSheetViewModelImpl(application);
  }
}
