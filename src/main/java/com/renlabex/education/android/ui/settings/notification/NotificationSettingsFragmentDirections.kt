/*
 * Provides navigation actions for the notification settings screen. Each function forwards its
 * arguments unchanged to the SettingsNavigationDirections factory of the same name and returns
 * that NavDirections.
 */
package com.renlabex.education.android.ui.settings.notification

import androidx.navigation.NavDirections
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.SettingsNavigationDirections

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class NotificationSettingsFragmentDirections private constructor() {
    companion object {
        fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int): NavDirections =
            SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(
                count
            )

        /**
         * The error argument defaults to null, so callers may omit it; the profile settings error
         * action uses the same default.
         */
        fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error: BaseErrorInformation? = null): NavDirections =
            SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
                error
            )

        fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
            SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

        fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? = null): NavDirections =
            SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(
                error
            )
    }
}
