/*
 * Fills an ActivityCell's viewDefaults field. injectMembers asks the provider for a value on each
 * call and passes it to the static setter, which callers can also use directly with a value they
 * already hold.
 */
package com.renlabex.common.android.ui.activity;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

//We use this to inject properties in the view.
public final class ActivityCell_MembersInjector implements MembersInjector<ActivityCell> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public ActivityCell_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<ActivityCell> create(Provider<ViewDefaults> viewDefaultsProvider) {
    return new ActivityCell_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(ActivityCell instance) {
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(ActivityCell instance, ViewDefaults viewDefaults) {
    // This writes the field directly, so viewDefaults must be visible inside this package. A null
    // argument is stored as given.
    instance.viewDefaults = viewDefaults;
  }
}
