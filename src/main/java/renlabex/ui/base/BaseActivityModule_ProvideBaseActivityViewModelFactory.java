/*
 * Turns a module method into a provider of BaseActivityViewModel. Each get() asks the UserService
 * provider for a service and passes it to the module's provideBaseActivityViewModel through the
 * static helper. The helper throws if the module returns null.
 */
package renlabex.ui.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.service.user.UserService;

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
    // The UserService is requested again on every call, so whether instances are shared depends on
    // the supplied provider.
    return provideBaseActivityViewModel(module, userServiceProvider.get());
  }

  public static BaseActivityModule_ProvideBaseActivityViewModelFactory create(
      BaseActivityModule module, Provider<UserService> userServiceProvider) {
    return new BaseActivityModule_ProvideBaseActivityViewModelFactory(module, userServiceProvider);
  }

  public static BaseActivityViewModel provideBaseActivityViewModel(BaseActivityModule instance,
      UserService userService) {
    // checkNotNullFromProvides throws on a null module result, so callers never receive a null
    // view model.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseActivityViewModel(userService));
  }
}
