/*
 * Exposes this screen's navigation actions by delegating each one to SettingsNavigationDirections
 * and passing arguments through unchanged. Because the constructor is private, callers use only
 * the companion functions. The error-dialog actions default their error to null, so callers may
 * leave it out.
 */
package renlabex.ui.story.activity

import androidx.navigation.NavDirections
import renlabex.SettingsNavigationDirections
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

class StoryActivityShowDialogFragmentDirections private constructor() {
    companion object {
        fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
                SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

        fun
                actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? = null):
                NavDirections = SettingsNavigationDirections.
                actionProfileSettingsFragmentToErrorDialogFragment(error)

        /**
         * The count is forwarded as given, with no range check here, so zero or negative values
         * reach the delete dialog's arguments.
         */
        fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int): NavDirections =
                SettingsNavigationDirections.
                actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

        fun
                actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error: BaseErrorInformation?
                = null): NavDirections =
                SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)
    }
}
