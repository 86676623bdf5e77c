/*
 * Offers the same four navigation actions as a thin facade over ProfileNavigationDirections. Each
 * companion function forwards its arguments and returns the graph's NavDirections unchanged. The
 * private constructor prevents instances, so callers use the companion functions only.
 */
package com.renlabex.education.android.ui.settings.logout

import androidx.navigation.NavDirections
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.ProfileNavigationDirections

class LogoutDialogFragmentDirections private constructor() {
  companion object {
    fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int):
        NavDirections = ProfileNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

    fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error: BaseErrorInformation? =
        null): NavDirections =
        ProfileNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
        ProfileNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

    /**
     * A null error is the default and is forwarded as is.
     */
    fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? = null):
        NavDirections =
        ProfileNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)
  }
}
