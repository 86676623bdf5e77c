/*
 * Exposes the navigation actions reachable from the profile-settings error dialog, each delegating
 * to SettingsNavigationDirections with the same arguments.
 */
package com.renlabex.education.android.ui.settings.profile.error

import androidx.navigation.NavDirections

import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.SettingsNavigationDirections

/**
 * The class cannot be instantiated outside itself, so callers use the companion functions.
 */
class ProfileSettingsErrorFragmentDirections private constructor() {
  companion object {
    fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int): NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

    /**
     * A null error is the default, so the target dialog's args hold null when the error is
     * omitted.
     */
    fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error: BaseErrorInformation?
        = null): NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

    /**
     * Leads to an error dialog, and the error is passed unchanged to SettingsNavigationDirections.
     */
    fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? = null):
        NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)
  }
}
