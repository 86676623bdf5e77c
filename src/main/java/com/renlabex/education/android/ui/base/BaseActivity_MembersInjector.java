/*
 * Fills the baseActivityViewModel field of an existing BaseActivity with a value taken from a
 * Provider. This happens through injectMembers or through the static injectBaseActivityViewModel
 * helper.
 */
package com.renlabex.education.android.ui.base;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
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
    injectBaseActivityViewModel(instance, baseActivityViewModelProvider.get());
  }

  public static void injectBaseActivityViewModel(BaseActivity instance,
      BaseActivityViewModel baseActivityViewModel) {
    // This is a direct field write, so the field must be non-private and visible from this
    // package. Injecting again replaces any value already set.
    instance.baseActivityViewModel = baseActivityViewModel;
  }
}
