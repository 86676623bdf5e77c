/*
 * Offers the navigation actions that can be taken from the confirm dialog. Each method passes its
 * argument unchanged to the same-named method on `SettingsNavigationDirections` and returns that
 * result. The dialog therefore gets the same actions, ids and argument bundles as that class
 * defines.
 */
package renlabex.ui.educatorselector

import androidx.navigation.NavDirections
import renlabex.SettingsNavigationDirections
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

/**
 * The private constructor leaves only the companion methods usable.
 */
public class ChangeAuthorConfirmDialogFragmentDirections private constructor() {
  companion object {
    /**
     * `error` defaults to null, so callers may omit it and the delegate receives null.
     */
    public fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? =
        null): NavDirections = SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)

    public fun
        actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

    public fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int):
        NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

    public fun
        actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error:
        BaseErrorInformation? = null): NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)
  }
}
