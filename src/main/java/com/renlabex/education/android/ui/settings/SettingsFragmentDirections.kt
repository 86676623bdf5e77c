/*
 * Builds NavDirections for the settings screen's navigation actions. The first seven return an
 * ActionOnlyNavDirections with only an action id. SettingsFragment uses these seven through
 * safeNavigate in single-pane mode. The last four forward their parameters unchanged to matching
 * functions in ProfileNavigationDirections.
 */
package com.renlabex.education.android.ui.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.ProfileNavigationDirections
import com.renlabex.education.android.R

/**
 * The private constructor means the class is used only through its companion functions.
 */
internal class SettingsFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries the action id and no arguments.
     */
    fun actionSettingsFragmentToCentreSwitchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_centreSwitchFragment)

    fun actionSettingsFragmentToDraftStoriesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_draftStoriesFragment)

    fun actionSettingsFragmentToPendingStoriesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_pendingStoriesFragment)

    fun actionSettingsFragmentToReflectionStoriesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_reflectionStoriesFragment)

    fun actionSettingsFragmentToNotificationSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_notificationSettingsFragment)

    fun actionSettingsFragmentToProfileSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_profileSettingsFragment)

    fun actionSettingsFragmentToLogoutDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_logoutDialogFragment)

    /**
     * The state value is passed through untouched to the profile graph's delete-dialog action.
     */
    fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(state: Int):
        NavDirections =
        ProfileNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(state)

    /**
     * The error defaults to null, so callers may omit it when there is nothing to show.
     */
    fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error:
        BaseErrorInformation? = null): NavDirections =
        ProfileNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
        ProfileNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

    /**
     * As above, a null error is allowed and is forwarded as is.
     */
    fun actionProfileSettingsFragmentToErrorDialogFragment(error:
        BaseErrorInformation? = null): NavDirections =
        ProfileNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)
  }
}
