/*
 * Fills a LaunchActivity's injected fields from two providers held since construction or create().
 * injectMembers asks each provider once per call. It first sets the base activity's view model
 * through BaseActivity_MembersInjector and then assigns the SessionService. Whether values are
 * shared between activities depends only on the providers.
 */
package com.renlabex.education.android.ui.launch;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.ui.base.BaseActivityViewModel;
import com.renlabex.education.android.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<BaseActivityViewModel> baseActivityViewModelProvider;

  private final Provider<SessionService> sessionServiceProvider;

  public LaunchActivity_MembersInjector(Provider<BaseActivityViewModel> baseActivityViewModelProvider,
      Provider<SessionService> sessionServiceProvider) {
    this.baseActivityViewModelProvider = baseActivityViewModelProvider;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static MembersInjector<LaunchActivity> create(
      Provider<BaseActivityViewModel> baseActivityViewModelProvider,
      Provider<SessionService> sessionServiceProvider) {
    return new LaunchActivity_MembersInjector(baseActivityViewModelProvider, sessionServiceProvider);
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    // Base-class members are injected before the subclass's own field.
    BaseActivity_MembersInjector.injectBaseActivityViewModel(instance, baseActivityViewModelProvider.get());
    injectSessionService(instance, sessionServiceProvider.get());
  }

  /**
   * Static, so component code can set the field without a MembersInjector instance; the direct
   * write needs sessionService to stay non-private.
   */
  public static void injectSessionService(LaunchActivity instance, SessionService sessionService) {
    instance.sessionService = sessionService;
  }
}
