/*
 * Sets the viewDefaults field on an existing RoutinesEventCell. injectMembers asks the held
 * provider for a ViewDefaults and passes it to injectViewDefaults, which callers may also invoke
 * directly.
 */
package renlabex.ui.routines.event;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

public final class RoutinesEventCell_MembersInjector implements MembersInjector<RoutinesEventCell> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public RoutinesEventCell_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<RoutinesEventCell> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new RoutinesEventCell_MembersInjector(viewDefaultsProvider);}

  @Override
  public void injectMembers(RoutinesEventCell instance) {
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(RoutinesEventCell instance, ViewDefaults viewDefaults) {
    // This assignment reaches the field directly, so viewDefaults on RoutinesEventCell cannot be
    // private; making it private would break this setter.
    instance.viewDefaults = viewDefaults;
  }
}
