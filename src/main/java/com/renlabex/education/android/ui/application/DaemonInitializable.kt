/*
 * Starts every injected Daemon, in the set's iteration order, when the startup list reaches this
 * step.
 */
package com.renlabex.education.android.ui.application

import android.content.Context
import com.renlabex.common.android.data.service.Daemon

class DaemonInitializable(
    private val daemons: Set<Daemon>,
) : StartupInitializable {

    override fun onCreate(applicationContext: Context) {
        daemons.forEach {
            it.start()
        }
    }
}
