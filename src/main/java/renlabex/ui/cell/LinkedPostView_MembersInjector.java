/*
 * Sets the viewDefaults field of an existing LinkedPostView. injectMembers fetches one
 * ViewDefaults from the held provider and passes it to the static setter.
 */
package renlabex.ui.cell;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

public final class LinkedPostView_MembersInjector implements MembersInjector<LinkedPostView> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public LinkedPostView_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<LinkedPostView> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new LinkedPostView_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(LinkedPostView instance) {
    // The provider is queried on each injection, so a repeat injection may replace the field.
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(LinkedPostView instance, ViewDefaults viewDefaults) {
    instance.viewDefaults = viewDefaults;
  }
}
