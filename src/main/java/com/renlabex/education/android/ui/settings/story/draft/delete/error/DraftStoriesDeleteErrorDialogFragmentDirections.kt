/*
 * Exposes the navigation actions reachable from the draft-deletion error dialog by delegating each
 * one to SettingsNavigationDirections, which defines the destinations and how arguments are
 * packed. The private constructor leaves only the companion functions usable.
 */
package com.renlabex.education.android.ui.settings.story.draft.delete.error

import androidx.navigation.NavDirections
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.SettingsNavigationDirections

class DraftStoriesDeleteErrorDialogFragmentDirections private constructor() {
    companion object {
        fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
                SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

        /**
         * size is passed unchanged to the delete dialog action.
         */
        fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(size: Int):
                NavDirections = SettingsNavigationDirections.
                actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(size)

        /**
         * error defaults to null, so callers can navigate without supplying details.
         */
        fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error:
                BaseErrorInformation? = null): NavDirections = SettingsNavigationDirections.
                actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

        fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation?
                = null): NavDirections = SettingsNavigationDirections.
                actionProfileSettingsFragmentToErrorDialogFragment(error)
    }
}
