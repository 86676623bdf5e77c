/*
 * Gathers navigation actions under this class's name, each returning the NavDirections built by
 * the matching SettingsNavigationDirections function, with its arguments passed through unchanged.
 */
package com.renlabex.education.android.ui.settings.story.reflections

import androidx.navigation.NavDirections
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.SettingsNavigationDirections

/**
 * The private constructor prevents instances, so callers use the companion functions.
 */
class ReflectionStoriesFragmentDirections private constructor() {
  companion object {
    /**
     * The count goes straight into the delete dialog's directions.
     */
    fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int): NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

    /**
     * Passing no error forwards null.
     */
    fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error: BaseErrorInformation? = null):
        NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

    /**
     * This uses the same null default as the draft delete error action.
     */
    fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? = null):
        NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)
  }
}
