/*
 * Sets the viewDefaults field of an existing StandardButton. injectMembers fetches one
 * ViewDefaults from the held provider and passes it to the static setter.
 */
package renlabex.ui.cell;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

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
    // The provider is queried on each injection, so a repeat injection may replace the field.
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(StandardButton instance, ViewDefaults viewDefaults) {
    instance.viewDefaults = viewDefaults;
  }
}
