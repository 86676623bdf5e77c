/*
 * Sets the viewDefaults field of an already constructed ResponsesInfoItemView. Each injectMembers
 * call takes a new value from the provider.
 */
package com.renlabex.education.android.ui.common.metainfo;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResponsesInfoItemView_MembersInjector implements MembersInjector<ResponsesInfoItemView> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public ResponsesInfoItemView_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<ResponsesInfoItemView> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new ResponsesInfoItemView_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(ResponsesInfoItemView instance) {
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(ResponsesInfoItemView instance,
      ViewDefaults viewDefaults) {
    // This is a plain field write, so the view's viewDefaults field must be reachable from this
    // package. Calling it again overwrites the earlier value.
    instance.viewDefaults = viewDefaults;
  }
}
