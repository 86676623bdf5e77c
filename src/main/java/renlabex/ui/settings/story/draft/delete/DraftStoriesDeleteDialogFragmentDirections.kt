/*
 * Groups the navigation actions that can start from the delete-confirmation dialog's destination.
 * Each one calls the same-named function on SettingsNavigationDirections and returns its
 * NavDirections unchanged. The private constructor leaves only the companion functions callable.
 */
package renlabex.ui.settings.story.draft.delete

import androidx.navigation.NavDirections
import renlabex.SettingsNavigationDirections
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

class DraftStoriesDeleteDialogFragmentDirections private constructor() {
    companion object {
        fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int): NavDirections =
            SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

        /**
         * The error defaults to null, so this action can be built with no error details.
         */
        fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
            error: BaseErrorInformation? = null,
        ): NavDirections = SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

        fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections = SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

        fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? = null): NavDirections =
            SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)
    }
}
