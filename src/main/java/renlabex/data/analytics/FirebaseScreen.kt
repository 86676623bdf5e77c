/*
 * Adapts a screen for Firebase as "s_" plus its enum name run through camelToSnakeCase, with no
 * parameters.
 */
package renlabex.data.analytics

import android.os.Bundle
import renlabex.utility.extension.camelToSnakeCase

internal data class FirebaseScreen(private val screen: Screen) : FirebaseEvent {
    override val eventName: String
        get() = "s_${screen.name.camelToSnakeCase()}"

    override val eventParameters: Bundle?
        get() = null
}
