/*
 * Assigns ViewDefaults to an existing ResponseMediaView. injectMembers asks the provider for a
 * value on every call and hands it to the static helper.
 */
package com.renlabex.education.android.ui.common.response;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResponseMediaView_MembersInjector implements MembersInjector<ResponseMediaView> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public ResponseMediaView_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<ResponseMediaView> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new ResponseMediaView_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(ResponseMediaView instance) {
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(ResponseMediaView instance, ViewDefaults viewDefaults) {
    // Writes the field directly, so it must not be private. A second injection overwrites the
    // first value.
    instance.viewDefaults = viewDefaults;
  }
}
