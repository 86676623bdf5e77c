/*
 * Builds ChangeAuthorEducatorSelectorViewModelImpl objects for Dagger from three providers: the
 * application, a StoriesEducatorSelectService.Factory and a SavedStateHandle. create wraps the
 * providers once. Each later get call pulls one value from every provider and hands them to
 * newInstance, which runs the view model constructor.
 */
package renlabex.ui.educatorselector;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.storieseducator.StoriesEducatorSelectService;

public final class ChangeAuthorEducatorSelectorViewModelImpl_Factory implements Factory<ChangeAuthorEducatorSelectorViewModelImpl> {
  /**
   * Providers are stored, not resolved, so nothing is fetched when the factory itself is made.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<StoriesEducatorSelectService.Factory> educatorSelectServiceFactoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ChangeAuthorEducatorSelectorViewModelImpl_Factory(
      Provider<Application> applicationProvider,
      Provider<StoriesEducatorSelectService.Factory> educatorSelectServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.educatorSelectServiceFactoryProvider = educatorSelectServiceFactoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ChangeAuthorEducatorSelectorViewModelImpl get() {
    // Each call constructs a new view model. The three values are fetched in argument order, which
    // must match the constructor's parameter order.
    return newInstance(applicationProvider.get(), educatorSelectServiceFactoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ChangeAuthorEducatorSelectorViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<StoriesEducatorSelectService.Factory> educatorSelectServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ChangeAuthorEducatorSelectorViewModelImpl_Factory(applicationProvider, educatorSelectServiceFactoryProvider, savedStateHandleProvider);
  }

  /**
   * Static, so code that already holds plain values can build the view model without wrapping them
   * in providers.
   */
  public static ChangeAuthorEducatorSelectorViewModelImpl newInstance(Application application,
      StoriesEducatorSelectService.Factory educatorSelectServiceFactory,
      SavedStateHandle savedStateHandle) {
    return new ChangeAuthorEducatorSelectorViewModelImpl(application, educatorSelectServiceFactory, savedStateHandle);
  }
}
