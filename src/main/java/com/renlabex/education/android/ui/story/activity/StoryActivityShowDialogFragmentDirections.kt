/*
 * Exposes four navigation actions as companion functions. Each one forwards its arguments to the
 * function of the same name on SettingsNavigationDirections and returns the NavDirections it
 * produces. The private constructor stops the class from being instantiated.
 */
package com.renlabex.education.android.ui.story.activity

import androidx.navigation.NavDirections

import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.SettingsNavigationDirections

class StoryActivityShowDialogFragmentDirections private constructor() {
  companion object {
    /**
     * count is passed through unchanged, with no range check here.
     */
    fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(
            count: Int): NavDirections =
        SettingsNavigationDirections.
        actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

    /**
     * error defaults to null, so this action can be built without any error information, and the
     * same default applies to the error action further down.
     */
    fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
            error: BaseErrorInformation? = null): NavDirections =
        SettingsNavigationDirections.
        actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()


    fun actionProfileSettingsFragmentToErrorDialogFragment(
            error: BaseErrorInformation? = null): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)
  }
}
