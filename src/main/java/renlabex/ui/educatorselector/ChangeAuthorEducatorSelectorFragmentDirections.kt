/*
 * Builds the navigation request that leads from the change-author educator selector to its
 * confirmation dialog, carrying the chosen educator's display name as the only argument.
 */
package renlabex.ui.educatorselector

import android.os.Bundle
import androidx.navigation.NavDirections
import renlabex.R

/**
 * The private constructor allows no instances, so callers go through the companion factory.
 */
class ChangeAuthorEducatorSelectorFragmentDirections private constructor() {
  private data class ActionChangeAuthorEducatorSelectorFragmentToChangeAuthorConfirmDialogFragment(
    val displayName: String
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_changeAuthorEducatorSelectorFragment_to_changeAuthorConfirmDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The destination reads the argument back under this key.
      result.putString("displayName", this.displayName)
      return result
    }
  }

  companion object {
    fun actionChangeAuthorEducatorSelectorFragmentToChangeAuthorConfirmDialogFragment(
      displayName: String
    ): NavDirections =
        ActionChangeAuthorEducatorSelectorFragmentToChangeAuthorConfirmDialogFragment(displayName)
  }
}
