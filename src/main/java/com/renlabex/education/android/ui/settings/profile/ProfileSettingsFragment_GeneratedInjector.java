/*
 * Declares the method a Hilt component uses to inject fields into a ProfileSettingsFragment.
 */
package com.renlabex.education.android.ui.settings.profile;

public interface ProfileSettingsFragment_GeneratedInjector {
  void injectProfileSettingsFragment(ProfileSettingsFragment fragment);
}
