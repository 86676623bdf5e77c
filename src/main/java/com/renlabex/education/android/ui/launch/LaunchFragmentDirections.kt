/*
 * Builds argument-free NavDirections for the two launch actions by wrapping their action ids. The
 * private constructor leaves the companion's factories as the only way in.
 */
package com.renlabex.education.android.ui.launch

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renlabex.education.android.R

class LaunchFragmentDirections private constructor() {
  companion object {
    fun actionLaunchFragmentToDashboardActivity(): NavDirections =
        ActionOnlyNavDirections(R.id.action_launchFragment_to_dashboardActivity)

    fun actionLaunchFragmentToLoginActivity(): NavDirections =
        ActionOnlyNavDirections(R.id.action_launchFragment_to_loginActivity)
  }
}
