/*
 * Exposes navigation actions for the logout dialog. Each function forwards its arguments unchanged
 * to ProfileNavigationDirections, so the actions come from the profile navigation level.
 */
package renlabex.ui.settings.logout

import androidx.navigation.NavDirections
import renlabex.ProfileNavigationDirections
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class LogoutDialogFragmentDirections private constructor() {
    companion object {
        /**
         * count is passed through as is, with no range check here.
         */
        fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int): NavDirections =
            ProfileNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

        /**
         * error defaults to null, so callers can open the error dialog without error details.
         */
        fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error: BaseErrorInformation? = null): NavDirections =
            ProfileNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

        fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
            ProfileNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

        fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? = null): NavDirections =
            ProfileNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)
    }
}
