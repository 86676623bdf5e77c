/*
 * Fills in RefreshLayout's viewDefaults field. injectMembers takes a fresh value from the provider
 * on each call and passes it to the static injectViewDefaults, which assigns the field directly.
 * Because of that direct assignment, the field must stay non-private and visible within this
 * package.
 */
package com.renlabex.common.android.ui.refresh;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RefreshLayout_MembersInjector implements MembersInjector<RefreshLayout> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public RefreshLayout_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<RefreshLayout> create(Provider<ViewDefaults> viewDefaultsProvider) {
    return new RefreshLayout_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(RefreshLayout instance) {
    // One provider lookup per injected instance; the provider decides whether instances share a
    // ViewDefaults.
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(RefreshLayout instance, ViewDefaults viewDefaults) {
    instance.viewDefaults = viewDefaults;
  }
}
