/*
 * Plants an ErrorReportingTree in Timber, so later log calls pass through it.
 */
package renlabex.ui.application

import android.content.Context
import renlabex.ui.ErrorReportingTree
import timber.log.Timber

class LoggingInitializable : StartupInitializable {

    override fun onCreate(applicationContext: Context) {
        Timber.plant(ErrorReportingTree())
    }
}
