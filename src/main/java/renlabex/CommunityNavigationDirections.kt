/*
 * Supplies argument-free NavDirections for two global navigation actions, each wrapping only its
 * action id.
 */
package renlabex

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor blocks instances, so callers use the companion's factory functions.
 */
class CommunityNavigationDirections private constructor() {
  companion object {
    fun actionGlobalToUserListNavigation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_to_user_list_navigation)

    fun actionGlobalToUserListDialogNavigation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_to_user_list_dialog_navigation)
  }
}
