/*
 * Declares the method a Hilt component implements to inject the fields of a
 * ProfileSettingsChangePasswordDialogFragment.
 */
package com.renlabex.education.android.data.service.feature.settings.profile.changepassword;

public interface ProfileSettingsChangePasswordDialogFragment_GeneratedInjector {
  void injectProfileSettingsChangePasswordDialogFragment(ProfileSettingsChangePasswordDialogFragment profileSettingsChangePasswordDialogFragment);
}
