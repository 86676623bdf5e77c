/*
 * Groups navigation directions as companion functions. Each one forwards its arguments unchanged
 * to the matching SettingsNavigationDirections action and returns the resulting NavDirections.
 */
package renlabex.ui.settings.centre

import androidx.navigation.NavDirections
import renlabex.SettingsNavigationDirections
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

/**
 * The private constructor makes the companion functions the only way to use this class.
 */
class CentreSwitchFragmentDirections private constructor() {
    companion object {
        fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(
            draftCount: Int,
        ): NavDirections = SettingsNavigationDirections
            .actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(draftCount)

        /**
         * info defaults to null, so callers can open this error dialog without error details. The
         * profile settings error action below works the same way.
         */
        fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
            info: BaseErrorInformation? = null,
        ): NavDirections = SettingsNavigationDirections
            .actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(info)

        fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
            SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

        fun actionProfileSettingsFragmentToErrorDialogFragment(
            info: BaseErrorInformation? = null,
        ): NavDirections = SettingsNavigationDirections
            .actionProfileSettingsFragmentToErrorDialogFragment(info)
    }
}
