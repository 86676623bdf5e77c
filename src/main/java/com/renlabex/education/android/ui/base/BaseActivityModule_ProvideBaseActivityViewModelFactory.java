/*
 * Supplies a BaseActivityViewModel to the Dagger graph. Each get() call resolves a UserService
 * from its provider and passes it to BaseActivityModule.provideBaseActivityViewModel. No instance
 * is held here, so every get() asks the module again.
 */
package com.renlabex.education.android.ui.base;

import com.renlabex.common.android.data.service.user.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseActivityModule_ProvideBaseActivityViewModelFactory implements Factory<BaseActivityViewModel> {
  private final BaseActivityModule module;

  private final Provider<UserService> userServiceProvider;

  public BaseActivityModule_ProvideBaseActivityViewModelFactory(BaseActivityModule module,
      Provider<UserService> userServiceProvider) {
    this.module = module;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public BaseActivityViewModel get() {
    return provideBaseActivityViewModel(module, userServiceProvider.get());
  }

  public static BaseActivityModule_ProvideBaseActivityViewModelFactory create(
      BaseActivityModule module, Provider<UserService> userServiceProvider) {
    return new BaseActivityModule_ProvideBaseActivityViewModelFactory(module, userServiceProvider);
  }

  public static BaseActivityViewModel provideBaseActivityViewModel(BaseActivityModule instance,
      UserService userService) {
    // A null return from the module method fails here with an exception, so null never reaches the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseActivityViewModel(userService));
  }
}
