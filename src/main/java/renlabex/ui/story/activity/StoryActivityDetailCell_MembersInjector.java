/*
 * Fills the viewDefaults field of a StoryActivityDetailCell. injectMembers takes a ViewDefaults
 * from the stored provider and hands it to the static injectViewDefaults, which assigns the field.
 */
package renlabex.ui.story.activity;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

public final class StoryActivityDetailCell_MembersInjector implements MembersInjector<StoryActivityDetailCell> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public StoryActivityDetailCell_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<StoryActivityDetailCell> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new StoryActivityDetailCell_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(StoryActivityDetailCell instance) {
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(StoryActivityDetailCell instance,
      ViewDefaults viewDefaults) {
    // Writes the field directly, so viewDefaults must not be private, and any earlier value is
    // replaced.
    instance.viewDefaults = viewDefaults;
  }
}
