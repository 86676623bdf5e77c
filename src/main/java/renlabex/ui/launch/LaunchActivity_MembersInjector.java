/*
 * Fills a LaunchActivity's injectable fields from two providers. injectMembers first sets the base
 * activity's view model through BaseActivity_MembersInjector, then sets sessionService through the
 * static helper. Providers are read on every injectMembers call, so each injection takes whatever
 * the providers return at that moment.
 */
package renlabex.ui.launch;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.data.session.SessionService;
import renlabex.ui.base.BaseActivityViewModel;
import renlabex.ui.base.BaseActivity_MembersInjector;

public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<BaseActivityViewModel> baseActivityViewModelProvider;

  private final Provider<SessionService> sessionServiceProvider;

  public LaunchActivity_MembersInjector(
      Provider<BaseActivityViewModel> baseActivityViewModelProvider,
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
    // The base-class field is set before this class's own field, following the inheritance order.
    BaseActivity_MembersInjector.injectBaseActivityViewModel(instance, baseActivityViewModelProvider.get());
    injectSessionService(instance, sessionServiceProvider.get());
  }

  /**
   * Writes the field directly, so sessionService must be reachable from this package. The static
   * form also lets callers inject that single field without building the injector.
   */
  public static void injectSessionService(LaunchActivity instance, SessionService sessionService) {
    instance.sessionService = sessionService;
  }
}
