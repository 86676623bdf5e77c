/*
 * Gives the settings screen typed navigation actions, each returning NavDirections for a
 * NavController to follow. Actions leaving the settings fragment wrap an action id in
 * ActionOnlyNavDirections, which carries no arguments. The draft-story and profile-settings dialog
 * actions delegate to ProfileNavigationDirections and pass their count or optional error through.
 * The private constructor leaves the companion functions as the only way in.
 */
package renlabex.ui.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import renlabex.ProfileNavigationDirections
import renlabex.R
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

class SettingsFragmentDirections private constructor() {
    companion object {
        fun actionSettingsFragmentToCentreSwitchFragment():
                NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_centreSwitchFragment)

        fun actionSettingsFragmentToDraftStoriesFragment():
                NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_draftStoriesFragment)

        fun actionSettingsFragmentToPendingStoriesFragment():
                NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_pendingStoriesFragment)

        fun actionSettingsFragmentToNotificationSettingsFragment():
                NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_notificationSettingsFragment)

        fun actionSettingsFragmentToProfileSettingsFragment():
                NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_profileSettingsFragment)

        fun actionSettingsFragmentToLogoutDialogFragment():
                NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_logoutDialogFragment)

        fun actionSettingsFragmentToAttendanceKioskActivity2():
                NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_attendanceKioskActivity2)

        /**
         * These four actions start from other fragments of the profile graph but are offered here
         * as well. The count is passed to the delete dialog as its argument.
         */
        fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int):
                NavDirections = ProfileNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

        /**
         * error defaults to null, so callers can open the error dialog without details.
         */
        fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error: BaseErrorInformation? = null):
                NavDirections = ProfileNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

        fun actionProfileSettingsFragmentToChangePasswordDialogFragment():
                NavDirections = ProfileNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

        fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? = null):
                NavDirections = ProfileNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)
    }
}
