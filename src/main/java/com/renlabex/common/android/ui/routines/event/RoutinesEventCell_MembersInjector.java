/*
 * Fills in RoutinesEventCell's viewDefaults field. injectMembers takes a value from the provider
 * on each call and passes it to the static injectViewDefaults, which writes the field directly.
 * Because of that direct write, the field must stay non-private and visible within this package.
 */
package com.renlabex.common.android.ui.routines.event;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoutinesEventCell_MembersInjector implements MembersInjector<RoutinesEventCell> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public RoutinesEventCell_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<RoutinesEventCell> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new RoutinesEventCell_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(RoutinesEventCell instance) {
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  // Static so a caller holding a ViewDefaults can set the field without a provider.
  public static void injectViewDefaults(RoutinesEventCell instance, ViewDefaults viewDefaults) {
    instance.viewDefaults = viewDefaults;
  }
}
