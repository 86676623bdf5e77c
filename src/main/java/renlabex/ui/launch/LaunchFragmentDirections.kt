/*
 * Wraps each of the two launch-fragment action ids in a NavDirections object with no arguments.
 * The private constructor leaves the companion functions as the only way in.
 */
package renlabex.ui.launch

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import renlabex.R

class LaunchFragmentDirections private constructor() {
    companion object {
        fun actionLaunchFragmentToDashboardActivity(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_launchFragment_to_dashboardActivity)
        }

        fun actionLaunchFragmentToLoginActivity(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_launchFragment_to_loginActivity)
        }
    }
}
