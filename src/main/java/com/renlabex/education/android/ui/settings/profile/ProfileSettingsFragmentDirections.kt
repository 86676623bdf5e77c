/*
 * Static entry points for navigation actions. Each forwards its arguments to the matching
 * SettingsNavigationDirections factory and returns the NavDirections it builds.
 */
package com.renlabex.education.android.ui.settings.profile

import androidx.navigation.NavDirections
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.SettingsNavigationDirections

/**
 * The private constructor allows no instances, so only the companion functions are used.
 */
class ProfileSettingsFragmentDirections private constructor() {
  companion object {
    fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count:
        Int): NavDirections = SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

    fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error:
        BaseErrorInformation? = null): NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

    /**
     * error defaults to null, so the error dialog can be opened without details. The profile
     * fragment passes the route's error here.
     */
    fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? = null):
        NavDirections = SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)
  }
}
