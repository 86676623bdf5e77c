/*
 * Exposes navigation actions for the confirm dialog. Each one forwards to the same-named action on
 * SettingsNavigationDirections and returns that NavDirections unchanged, so route targets and
 * argument handling live there.
 */
package com.renlabex.education.android.ui.educatorselector

import androidx.navigation.NavDirections

import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.SettingsNavigationDirections

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class ChangeAuthorConfirmDialogFragmentDirections private constructor() {
  companion object {
    fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

    /**
     * baseErrorInformation defaults to null, so callers may omit it; whatever value is given, null
     * included, is passed through as is.
     */
    fun actionProfileSettingsFragmentToErrorDialogFragment(
      baseErrorInformation: BaseErrorInformation? = null,
    ): NavDirections = SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(baseErrorInformation)

    fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(itemCount: Int): NavDirections
        = SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(itemCount)

    fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
      baseErrorInformation: BaseErrorInformation? = null,
    ): NavDirections = SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(baseErrorInformation)
  }
}
