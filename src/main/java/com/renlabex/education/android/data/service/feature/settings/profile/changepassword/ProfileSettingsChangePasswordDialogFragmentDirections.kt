/*
 * Builds navigation actions for this dialog and for the draft-stories delete dialogs. Each call is
 * passed to the matching SettingsNavigationDirections action, so callers get those actions under
 * this class's name. The class has a private constructor, so it is used only through its companion
 * object.
 */
package com.renlabex.education.android.data.service.feature.settings.profile.changepassword

import androidx.navigation.NavDirections

import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.SettingsNavigationDirections

class ProfileSettingsChangePasswordDialogFragmentDirections private constructor() {
    companion object {
        /**
         * error defaults to null, so a caller can open the error dialog without passing any error
         * details.
         */
        fun actionProfileSettingsFragmentToErrorDialogFragment(
            error: BaseErrorInformation? = null
        ): NavDirections =
            SettingsNavigationDirections
                .actionProfileSettingsFragmentToErrorDialogFragment(error)

        fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
            SettingsNavigationDirections
                .actionProfileSettingsFragmentToChangePasswordDialogFragment()

        /**
         * numberOfStories is passed to the delete dialog's action without any change.
         */
        fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(numberOfStories: Int): NavDirections =
            SettingsNavigationDirections
                .actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(
                    numberOfStories
                )

        fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
            error: BaseErrorInformation? = null
        ): NavDirections =
            SettingsNavigationDirections
                .actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
                    error
                )
    }
}
