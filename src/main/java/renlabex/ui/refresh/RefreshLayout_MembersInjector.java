/*
 * Sets the viewDefaults field on an existing RefreshLayout. injectMembers asks the held provider
 * for a ViewDefaults and passes it to injectViewDefaults, which callers may also invoke directly.
 */
package renlabex.ui.refresh;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

public final class RefreshLayout_MembersInjector implements MembersInjector<RefreshLayout> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public RefreshLayout_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<RefreshLayout> create(Provider<ViewDefaults> viewDefaultsProvider) {
    return new RefreshLayout_MembersInjector(viewDefaultsProvider);}

  @Override
  public void injectMembers(RefreshLayout instance) {
    // The provider is read on every call, so injecting the same instance again reassigns the field
    // each time.
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(RefreshLayout instance, ViewDefaults viewDefaults) {
    instance.viewDefaults = viewDefaults;
  }
}
