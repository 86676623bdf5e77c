/*
 * Navigates only if the current destination has the direction's action; otherwise, including when
 * there is no destination, it does nothing.
 */
package renlabex.ui.common.extension

import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.safeNavigate(direction: NavDirections) {
    currentDestination?.getAction(direction.actionId)?.let { navigate(direction) }
}
