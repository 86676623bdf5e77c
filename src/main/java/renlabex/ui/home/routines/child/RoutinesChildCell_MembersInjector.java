/*
 * Fills the viewDefaults field of a RoutinesChildCell. injectMembers asks the stored provider for
 * a value and hands it to the static injectViewDefaults, which writes the field directly.
 */
package renlabex.ui.home.routines.child;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

public final class RoutinesChildCell_MembersInjector implements MembersInjector<RoutinesChildCell> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public RoutinesChildCell_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<RoutinesChildCell> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new RoutinesChildCell_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(RoutinesChildCell instance) {
    // The provider is asked again on every call, so whether cells share one ViewDefaults depends
    // on how it is bound.
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(RoutinesChildCell instance, ViewDefaults viewDefaults) {
    // This is a plain field write, so viewDefaults in RoutinesChildCell must be visible to this
    // class within the package.
    instance.viewDefaults = viewDefaults;
  }
}
