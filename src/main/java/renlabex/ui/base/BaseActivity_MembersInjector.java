/*
 * Sets the baseActivityViewModel field of an existing BaseActivity. injectMembers takes one view
 * model from the held provider and hands it to the static setter, which writes the field.
 */
package renlabex.ui.base;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<BaseActivityViewModel> baseActivityViewModelProvider;

  public BaseActivity_MembersInjector(
      Provider<BaseActivityViewModel> baseActivityViewModelProvider) {
    this.baseActivityViewModelProvider = baseActivityViewModelProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<BaseActivityViewModel> baseActivityViewModelProvider) {
    return new BaseActivity_MembersInjector(baseActivityViewModelProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A fresh get() runs on each injection, so injecting the same activity twice replaces its view
    // model.
    injectBaseActivityViewModel(instance, baseActivityViewModelProvider.get());
  }

  public static void injectBaseActivityViewModel(BaseActivity instance,
      BaseActivityViewModel baseActivityViewModel) {
    // Direct field write, so the field must be reachable from this package; null is stored as
    // given.
    instance.baseActivityViewModel = baseActivityViewModel;
  }
}
