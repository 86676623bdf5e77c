/*
 * Exposes settings navigation actions on behalf of this dialog, so callers can navigate from it
 * without referring to SettingsNavigationDirections directly. Each function returns the
 * NavDirections built by the matching SettingsNavigationDirections function with the same
 * arguments.
 */
package com.renlabex.education.android.ui.educatorselector

import androidx.navigation.NavDirections
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.SettingsNavigationDirections

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
public class ShareDraftEducatorSelectorDialogFragmentDirections private constructor() {
  public companion object {
    public fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int):
        NavDirections = SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

    /**
     * error defaults to null, so callers may open the error dialog without any error details.
     */
    public fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error:
        BaseErrorInformation? = null): NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    public fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

    public fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? =
        null): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)
  }
}
