/*
 * Exposes the settings-graph navigation actions from the profile settings error screen. Each one
 * returns the NavDirections built by SettingsNavigationDirections from the same arguments.
 */
package renlabex.ui.settings.profile.error

import androidx.navigation.NavDirections
import renlabex.SettingsNavigationDirections
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

/**
 * The constructor is private, so callers use only the companion functions and never create
 * instances.
 */
class ProfileSettingsErrorFragmentDirections private constructor() {
  companion object {
    fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int):
        NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

    fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error: BaseErrorInformation?
        = null): NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

    /**
     * The error defaults to null, so the error dialog can be opened without one, and
     * ProfileSettingsErrorFragmentArgs then reads back null.
     */
    fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? = null):
        NavDirections = SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)
  }
}
