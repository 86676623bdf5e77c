/*
 * Builds the navigation directions used from the educator selector screen. One action is defined
 * here: it carries the chosen display name to the change-author confirm dialog. The other actions
 * delegate to SettingsNavigationDirections, so those settings actions can also be reached from
 * this screen. Callers use only the companion functions.
 */
package com.renlabex.education.android.ui.educatorselector

import android.os.Bundle
import androidx.navigation.NavDirections
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.R
import com.renlabex.education.android.SettingsNavigationDirections

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class ChangeAuthorEducatorSelectorDialogFragmentDirections private constructor() {
  companion object {
    fun actionChangeAuthorEducatorSelectorFragmentToChangeAuthorConfirmDialogFragment(displayName: String): NavDirections = ActionChangeAuthorEducatorSelectorFragmentToChangeAuthorConfirmDialogFragment(displayName)

    fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int): NavDirections = SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

    /**
     * A null error is passed on unchanged to the delegated settings action.
     */
    fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
      error: BaseErrorInformation? = null
    ): NavDirections = SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections = SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

    fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? = null):
        NavDirections = SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)
  }

  /**
   * Being a data class, two instances with the same displayName compare equal.
   */
  private data class ActionChangeAuthorEducatorSelectorFragmentToChangeAuthorConfirmDialogFragment(val displayName: String) : NavDirections {
    override val actionId: Int = R.id.action_changeAuthorEducatorSelectorFragment_to_changeAuthorConfirmDialogFragment

    override val arguments: Bundle
        get() {
          // A new Bundle is built on every read of arguments, so changes to one returned Bundle do
          // not reach later reads.
          val result = Bundle()
          // The receiving side finds the value in the Bundle under this exact key.
          result.putString("displayName", this.displayName)
          return result
        }
  }
}
