/*
 * Builds CreateDialogViewModelImpl instances for Dagger. The constructor stores two providers, and
 * each get() call takes an Application and a CreateContentService from them. It passes both to
 * newInstance, which calls the view model constructor directly.
 */
package renlabex.ui.dashboard.create;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.dashboard.create.CreateContentService;

public final class CreateDialogViewModelImpl_Factory implements Factory<CreateDialogViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<CreateContentService> createContentServiceProvider;

  public CreateDialogViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<CreateContentService> createContentServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.createContentServiceProvider = createContentServiceProvider;
  }

  @Override
  public CreateDialogViewModelImpl get() {
    // Both providers are read again on every call, so each get() constructs a new view model and
    // none is cached here.
    return newInstance(applicationProvider.get(), createContentServiceProvider.get());
  }

  public static CreateDialogViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<CreateContentService> createContentServiceProvider) {
    return new CreateDialogViewModelImpl_Factory(applicationProvider, createContentServiceProvider);
  }

  /**
   * Static path for callers that already hold both dependencies; no provider lookup happens.
   */
  public static CreateDialogViewModelImpl newInstance(Application application,
      CreateContentService createContentService) {
    return new CreateDialogViewModelImpl(application, createContentService);
  }
}
