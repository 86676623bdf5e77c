/*
 * Gives an existing ResponseView its viewDefaults field. The value is drawn from the provider each
 * time injectMembers runs.
 */
package com.renlabex.education.android.ui.common.response;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResponseView_MembersInjector implements MembersInjector<ResponseView> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public ResponseView_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<ResponseView> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new ResponseView_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(ResponseView instance) {
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(ResponseView instance, ViewDefaults viewDefaults) {
    // This direct assignment needs a package-visible field and replaces whatever value the field
    // held before.
    instance.viewDefaults = viewDefaults;
  }
}
