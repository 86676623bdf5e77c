/*
 * Provides two factory functions for global navigation actions that take no arguments; each call
 * returns a new ActionOnlyNavDirections that holds only the action id.
 */
package com.renlabex.education.android

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

public class CommunityNavigationDirections private constructor() {
  public companion object {
    public fun actionGlobalToUserListNavigation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_to_user_list_navigation)

    public fun actionGlobalToUserListDialogNavigation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_to_user_list_dialog_navigation)
  }
}
