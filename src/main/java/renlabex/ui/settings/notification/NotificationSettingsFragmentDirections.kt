/*
 * Exposes navigation actions from SettingsNavigationDirections under this fragment's name. Each
 * function only forwards its arguments and returns the resulting NavDirections.
 */
package renlabex.ui.settings.notification

import androidx.navigation.NavDirections
import renlabex.SettingsNavigationDirections
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

/**
 * The private constructor leaves the companion's functions as the only entry point; the error
 * parameters default to null, so callers may omit them.
 */
class NotificationSettingsFragmentDirections private constructor() {
    companion object {
        fun actionProfileSettingsFragmentToErrorDialogFragment(
            error: BaseErrorInformation? = null
        ): NavDirections = SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)

        fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(
            count: Int
        ): NavDirections = SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

        fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
            error: BaseErrorInformation? = null
        ): NavDirections = SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

        fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections = SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()
    }
}
