/*
 * Sets the viewDefaults field of a StoryActivityDetailCell. injectMembers takes one value from the
 * provider per call and hands it to the static injectViewDefaults, which assigns the field.
 */
package com.renlabex.education.android.ui.story.activity;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryActivityDetailCell_MembersInjector implements MembersInjector<StoryActivityDetailCell> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public StoryActivityDetailCell_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<StoryActivityDetailCell> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new StoryActivityDetailCell_MembersInjector(viewDefaultsProvider);
  }

  /**
   * The provider is asked on every call, so whether two cells share one ViewDefaults depends on
   * the provider's scope.
   */
  @Override
  public void injectMembers(StoryActivityDetailCell instance) {
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  /**
   * Assigns the field directly rather than through a setter, so the cell's viewDefaults field has
   * to stay reachable from this package.
   */
  public static void injectViewDefaults(StoryActivityDetailCell instance,
      ViewDefaults viewDefaults) {
    instance.viewDefaults = viewDefaults;
  }
}
