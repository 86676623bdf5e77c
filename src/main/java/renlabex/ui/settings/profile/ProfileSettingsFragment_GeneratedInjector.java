/*
 * Declares the method through which a Hilt component injects the members of a
 * ProfileSettingsFragment.
 */
package renlabex.ui.settings.profile;

public interface ProfileSettingsFragment_GeneratedInjector {
  void injectProfileSettingsFragment(ProfileSettingsFragment profileSettingsFragment);
}
