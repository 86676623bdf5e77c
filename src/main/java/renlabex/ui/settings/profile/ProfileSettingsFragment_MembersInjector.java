/*
 * Fills the viewDefaults field of a ProfileSettingsFragment from a ViewDefaults provider.
 * injectMembers fetches one value per call and hands it to the static injectViewDefaults, which
 * writes the field directly.
 */
package renlabex.ui.settings.profile;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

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
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(ProfileSettingsFragment instance,
      ViewDefaults viewDefaults) {
    // Writing the field directly requires viewDefaults to be visible from this package. The value
    // is stored as given, with no null check.
    instance.viewDefaults = viewDefaults;
  }
}
