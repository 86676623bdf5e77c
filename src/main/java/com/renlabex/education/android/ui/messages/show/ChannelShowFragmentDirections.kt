/*
 * Exposes the two global navigation actions available from the channel screen, both forwarding
 * unchanged to CommunityNavigationDirections; the private constructor means only the companion
 * functions are used.
 */
package com.renlabex.education.android.ui.messages.show

import androidx.navigation.NavDirections
import com.renlabex.education.android.CommunityNavigationDirections

class ChannelShowFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToUserListNavigation(): NavDirections =
            CommunityNavigationDirections.actionGlobalToUserListNavigation()

        fun actionGlobalToUserListDialogNavigation(): NavDirections =
            CommunityNavigationDirections.actionGlobalToUserListDialogNavigation()
    }
}
