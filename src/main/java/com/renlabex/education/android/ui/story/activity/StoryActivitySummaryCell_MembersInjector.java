/*
 * Injects viewDefaults into a StoryActivitySummaryCell. injectMembers pulls one ViewDefaults from
 * the provider and passes it to the static injectViewDefaults, which writes the field.
 */
package com.renlabex.education.android.ui.story.activity;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryActivitySummaryCell_MembersInjector implements MembersInjector<StoryActivitySummaryCell> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public StoryActivitySummaryCell_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<StoryActivitySummaryCell> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new StoryActivitySummaryCell_MembersInjector(viewDefaultsProvider);
  }

  /**
   * Each call resolves the provider again, so whether two cells share one object depends on the
   * provider's scope.
   */
  @Override
  public void injectMembers(StoryActivitySummaryCell instance) {
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  /**
   * Writes the field directly, which requires the cell's viewDefaults field to be visible to this
   * package.
   */
  public static void injectViewDefaults(StoryActivitySummaryCell instance,
      ViewDefaults viewDefaults) {
    instance.viewDefaults = viewDefaults;
  }
}
