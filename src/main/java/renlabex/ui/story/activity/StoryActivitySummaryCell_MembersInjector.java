/*
 * Fills the viewDefaults field of a StoryActivitySummaryCell. injectMembers takes a ViewDefaults
 * from the stored provider and hands it to the static injectViewDefaults, which assigns the field.
 */
package renlabex.ui.story.activity;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

public final class StoryActivitySummaryCell_MembersInjector implements MembersInjector<StoryActivitySummaryCell> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public StoryActivitySummaryCell_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<StoryActivitySummaryCell> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new StoryActivitySummaryCell_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(StoryActivitySummaryCell instance) {
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(StoryActivitySummaryCell instance,
      ViewDefaults viewDefaults) {
    // Writes the field directly, so viewDefaults must not be private, and any value set earlier is
    // overwritten.
    instance.viewDefaults = viewDefaults;
  }
}
