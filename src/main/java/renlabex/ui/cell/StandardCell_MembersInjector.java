/*
 * Sets the viewDefaults field of an existing StandardCell. injectMembers fetches one ViewDefaults
 * from the held provider and passes it to the static setter.
 */
package renlabex.ui.cell;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

public final class StandardCell_MembersInjector implements MembersInjector<StandardCell> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public StandardCell_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<StandardCell> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new StandardCell_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(StandardCell instance) {
    // The provider is queried on each injection, so a repeat injection may replace the field.
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(StandardCell instance, ViewDefaults viewDefaults) {
    instance.viewDefaults = viewDefaults;
  }
}
