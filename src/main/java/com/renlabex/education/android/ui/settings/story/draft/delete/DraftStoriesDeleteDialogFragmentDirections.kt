/*
 * Offers the navigation actions available from the draft stories delete dialog as companion
 * functions. Each delegates to SettingsNavigationDirections and passes the delete count or
 * optional error through unchanged. The private constructor keeps the class from being
 * instantiated, so callers use only the companion.
 */
package com.renlabex.education.android.ui.settings.story.draft.delete

import androidx.navigation.NavDirections
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.SettingsNavigationDirections

class DraftStoriesDeleteDialogFragmentDirections private constructor() {

    companion object {

        fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(
            count: Int
        ): NavDirections = SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(
            count
        )

        /**
         * error defaults to null, so callers can open the error dialog without giving details.
         */
        fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
            error: BaseErrorInformation? = null
        ): NavDirections = SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
            error
        )

        fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections = SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

        fun actionProfileSettingsFragmentToErrorDialogFragment(
            error: BaseErrorInformation? = null
        ): NavDirections = SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(
            error
        )
    }
}
