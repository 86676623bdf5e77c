/*
 * Starts each injected daemon during application startup, in the set's iteration order.
 */
package renlabex.ui.application

import android.content.Context
import renlabex.data.service.Daemon

class DaemonInitializable(
    private val daemons: Set<Daemon>
) : StartupInitializable {

    override fun onCreate(applicationContext: Context) {
        for (daemon in daemons) {
            daemon.start()
        }
    }
}
