/*
 * Offers the navigation actions reachable from the share-draft educator selector dialog, each one
 * forwarding to SettingsNavigationDirections so that destinations and arguments are defined in one
 * place. The private constructor means callers use only the companion functions.
 */
package renlabex.ui.educatorselector

import androidx.navigation.NavDirections
import renlabex.SettingsNavigationDirections
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

public class ShareDraftEducatorSelectorDialogFragmentDirections private constructor() {
    public companion object {
        public fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
            SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

        /**
         * Error data defaults to null, so callers may navigate without supplying error details.
         */
        public fun actionProfileSettingsFragmentToErrorDialogFragment(`data`:
                BaseErrorInformation? = null): NavDirections =
            SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(`data`)

        /**
         * draftCount is passed through unchanged to the delete dialog action.
         */
        public fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(draftCount: Int):
                NavDirections =
            SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(draftCount)

        public fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(`data`:
                BaseErrorInformation? = null): NavDirections =
            SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(`data`)
    }
}
