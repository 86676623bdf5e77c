/*
 * Offers this screen's two global actions to the user list destinations by delegating to
 * CommunityNavigationDirections, and its private constructor leaves only the companion functions
 * usable.
 */
package renlabex.ui.messages.show

import androidx.navigation.NavDirections
import renlabex.CommunityNavigationDirections

class ChannelShowFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToUserListNavigation(): NavDirections = CommunityNavigationDirections.actionGlobalToUserListNavigation()
    fun actionGlobalToUserListDialogNavigation(): NavDirections = CommunityNavigationDirections.actionGlobalToUserListDialogNavigation()
  }
}
