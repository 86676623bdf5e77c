/*
 * Declares the injection method that Hilt's component implements to fill the dialog fragment's
 * injected members.
 */
package renlabex.data.service.feature.settings.profile.changepassword;

public interface ProfileSettingsChangePasswordDialogFragment_GeneratedInjector {
  void injectProfileSettingsChangePasswordDialogFragment(
      ProfileSettingsChangePasswordDialogFragment profileSettingsChangePasswordDialogFragment);
}
