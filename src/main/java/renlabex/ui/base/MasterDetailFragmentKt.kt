@file:JvmName("MasterDetailFragmentKt")

package renlabex.ui.base

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.navOptions
import androidx.navigation.ui.R

fun NavController.navigateDetailDestination(
    @IdRes destinationId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    // Fails fast with the graph in the message when the id is absent.
    val destination = graph.findNode(destinationId)
        ?: throw IllegalArgumentException("No destination for $destinationId was found in $graph")

    // Navigation still goes ahead when args are given, even to the current destination, so new
    // arguments reach it.
    if (currentDestination?.id == destination.id && args == null) {
        // The destination is already the currentDestination and arguments haven't changed.
        return
    }

    // Without explicit options, use the default navigation animations.
    val options = navOptions ?: navOptions {
        anim {
            enter = R.animator.nav_default_enter_anim
            exit = R.animator.nav_default_exit_anim
            popEnter = R.animator.nav_default_pop_enter_anim
            popExit = R.animator.nav_default_pop_exit_anim
        }
    }

    // Leave the current detail destination before navigating to the new one.
    navigateUp()
    // Runs after navigateUp, so the new detail replaces the previous one instead of stacking on
    // it.
    navigate(destinationId, args, options, navigatorExtras)
}
