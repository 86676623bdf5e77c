/*
 * Exposes navigation actions for the centre switch screen by forwarding each call to the matching
 * action in SettingsNavigationDirections, so callers get NavDirections without naming the
 * graph-level class. The private constructor leaves the companion functions as the only entry
 * points.
 */
package com.renlabex.education.android.ui.settings.centre

import androidx.navigation.NavDirections
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.SettingsNavigationDirections

class CentreSwitchFragmentDirections private constructor() {
  companion object {
    fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int):
        NavDirections = SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

    /**
     * The error defaults to null, so callers can navigate without an error payload, and null is
     * passed through unchanged.
     */
    fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error: BaseErrorInformation? =
        null): NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

    fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? = null):
        NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)
  }
}
