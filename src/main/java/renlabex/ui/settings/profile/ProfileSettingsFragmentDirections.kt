/*
 * Exposes this screen's navigation actions as NavDirections factories, each passing its arguments
 * straight to the same-named function of SettingsNavigationDirections.
 */
package renlabex.ui.settings.profile

import androidx.navigation.NavDirections
import renlabex.SettingsNavigationDirections
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

/**
 * The private constructor leaves the companion functions as the only way to use the class.
 */
class ProfileSettingsFragmentDirections private constructor() {
  companion object {
    /**
     * error defaults to null, so the dialog can be opened without error details.
     */
    fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? = null)
        : NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)

    fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

    /**
     * draftsCount is passed unchanged to the delete dialog's directions.
     */
    fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(draftsCount: Int): NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(draftsCount)

    fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error: BaseErrorInformation?
        = null): NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)
  }
}
