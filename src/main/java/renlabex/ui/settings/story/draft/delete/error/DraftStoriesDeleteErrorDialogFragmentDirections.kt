/*
 * Builds NavDirections for the navigation actions used around the draft-stories delete error
 * dialog. Each factory passes its arguments straight to the matching SettingsNavigationDirections
 * function, so the action ids and argument bundles are the ones defined for the settings graph.
 * The private constructor leaves the companion functions as the only entry points.
 */
package renlabex.ui.settings.story.draft.delete.error

import androidx.navigation.NavDirections

import renlabex.SettingsNavigationDirections
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

class DraftStoriesDeleteErrorDialogFragmentDirections private constructor() {
  companion object {
    /**
     * When no error is given, null is passed through as the dialog's argument.
     */
    fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error: BaseErrorInformation? = null):
        NavDirections = SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? = null): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)

    /**
     * The count is forwarded unchanged, with no range check made here.
     */
    fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int): NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

    fun
        actionProfileSettingsFragmentToChangePasswordDialogFragment():
        NavDirections = SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()
  }
}
