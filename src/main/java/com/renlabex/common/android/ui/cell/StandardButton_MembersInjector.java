/*
 * Fills a StandardButton's viewDefaults field. injectMembers asks the provider for a value on each
 * call and hands it to the static setter. Callers that already have a ViewDefaults can call the
 * setter directly.
 */
package com.renlabex.common.android.ui.cell;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

//We use this to inject properties in the view.
public final class StandardButton_MembersInjector implements MembersInjector<StandardButton> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public StandardButton_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<StandardButton> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new StandardButton_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(StandardButton instance) {
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(StandardButton instance, ViewDefaults viewDefaults) {
    // This is a direct assignment, so viewDefaults must be package-visible, and a null value is
    // kept as given.
    instance.viewDefaults = viewDefaults;
  }
}
