/*
 * Fills the viewDefaults field of a RoutinesChildCell. injectMembers fetches one ViewDefaults from
 * the stored provider on each call and passes it to injectViewDefaults, which sets the field.
 */
package com.renlabex.education.android.ui.home.routines.child;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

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
    // The provider is asked again for every cell injected, so scoping decides whether cells share
    // one ViewDefaults.
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be visible from this package. It can also be
   * called with a value that is already resolved.
   */
  public static void injectViewDefaults(RoutinesChildCell instance, ViewDefaults viewDefaults) {
    instance.viewDefaults = viewDefaults;
  }
}
