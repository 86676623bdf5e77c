/*
 * Fills the viewDefaults field of an ActivityCell: injectMembers fetches a ViewDefaults from the
 * provider on each call and assigns it through the static injectViewDefaults helper.
 */
package renlabex.ui.activity;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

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
    // Writes the field directly, so viewDefaults in ActivityCell cannot be private.
    instance.viewDefaults = viewDefaults;
  }
}
