/*
 * Fills a StandardCell's viewDefaults field. injectMembers resolves the provider on every call and
 * passes the result to the static setter, which callers can also use with their own value.
 */
package com.renlabex.common.android.ui.cell;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

//We use this to inject properties in the view.
public final class StandardCell_MembersInjector implements MembersInjector<StandardCell> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public StandardCell_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<StandardCell> create(Provider<ViewDefaults> viewDefaultsProvider) {
    return new StandardCell_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(StandardCell instance) {
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(StandardCell instance, ViewDefaults viewDefaults) {
    // The field is set directly, so it needs package visibility, and null is stored unchanged.
    instance.viewDefaults = viewDefaults;
  }
}
