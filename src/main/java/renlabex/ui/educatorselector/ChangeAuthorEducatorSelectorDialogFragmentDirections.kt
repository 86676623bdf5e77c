/*
 * Builds `NavDirections` for the actions available from the educator selector dialog. One action
 * is local: it carries `displayName` to the confirm dialog through a private data class. The other
 * actions pass their arguments to `SettingsNavigationDirections` and return its result unchanged.
 * Callers only ever receive the `NavDirections` interface.
 */
package renlabex.ui.educatorselector

import android.os.Bundle
import androidx.navigation.NavDirections
import renlabex.R
import renlabex.SettingsNavigationDirections
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

public class ChangeAuthorEducatorSelectorDialogFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with the same `displayName` are equal, and the class is
   * visible only through the companion factory.
   */
  private data class ActionChangeAuthorEducatorSelectorFragmentToChangeAuthorConfirmDialogFragment(
    public val displayName: String
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_changeAuthorEducatorSelectorFragment_to_changeAuthorConfirmDialogFragment

    /**
     * A fresh `Bundle` is built on every access. Its key "displayName" must match what
     * `ChangeAuthorConfirmDialogFragmentArgs.fromBundle` reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("displayName", this.displayName)
        return result
      }
  }

  companion object {
    /**
     * `count` is passed through without any check.
     */
    public fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int):
        NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

    public fun
        actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error:
        BaseErrorInformation? = null): NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    public fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? =
        null): NavDirections = SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)

    public fun
        actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

    public
        /**
         * The result is typed as `NavDirections`, so callers never see the private class.
         */
        fun actionChangeAuthorEducatorSelectorFragmentToChangeAuthorConfirmDialogFragment(displayName: String):
        NavDirections =
        ActionChangeAuthorEducatorSelectorFragmentToChangeAuthorConfirmDialogFragment(displayName)
  }
}
