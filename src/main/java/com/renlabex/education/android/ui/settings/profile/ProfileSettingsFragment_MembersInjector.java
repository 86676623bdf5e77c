/*
 * Fills ProfileSettingsFragment's viewDefaults field. injectMembers takes a ViewDefaults from the
 * stored provider and hands it to the static injectViewDefaults, which assigns the field.
 */
package com.renlabex.education.android.ui.settings.profile;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileSettingsFragment_MembersInjector implements MembersInjector<ProfileSettingsFragment> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public ProfileSettingsFragment_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<ProfileSettingsFragment> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new ProfileSettingsFragment_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(ProfileSettingsFragment instance) {
    // Asks the provider again on each call, so injecting the same fragment twice overwrites the
    // field with whatever the provider returns then.
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  /**
   * Assigns the field directly, so viewDefaults must stay non-private in ProfileSettingsFragment.
   * Callers can also pass a chosen value here without any provider.
   */
  public static void injectViewDefaults(ProfileSettingsFragment instance,
      ViewDefaults viewDefaults) {
    instance.viewDefaults = viewDefaults;
  }
}
