/*
 * Forwards navigation actions to SettingsNavigationDirections so they can be reached under this
 * dialog's name. Each method returns the NavDirections built there and passes its argument on
 * unchanged.
 */
package renlabex.data.service.feature.settings.profile.changepassword

import androidx.navigation.NavDirections
import renlabex.SettingsNavigationDirections
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

/**
 * The private constructor leaves only the companion methods usable, so no instance is made.
 */
class ProfileSettingsChangePasswordDialogFragmentDirections private constructor() {
    companion object {
        fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(
          count: Int,
        ): NavDirections = SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

        /**
         * error defaults to null, so the action can be built without error details.
         */
        fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
          error: BaseErrorInformation? = null,
        ): NavDirections = SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

        fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections = SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

        fun actionProfileSettingsFragmentToErrorDialogFragment(
          error: BaseErrorInformation? = null,
        ): NavDirections = SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)
    }
}
