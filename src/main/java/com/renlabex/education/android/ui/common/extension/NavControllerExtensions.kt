/*
 * Navigates only when the current destination defines the direction's action, and otherwise does
 * nothing.
 */
package com.renlabex.education.android.ui.common.extension

import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.safeNavigate(direction: NavDirections) {
    currentDestination?.getAction(direction.actionId)?.let { navigate(direction) }
}
