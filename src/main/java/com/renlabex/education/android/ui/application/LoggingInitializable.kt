/*
 * Plants ErrorReportingTree in Timber, so Timber log calls made after this step are routed to it.
 */
package com.renlabex.education.android.ui.application

import android.content.Context
import com.renlabex.common.android.utility.ErrorReportingTree
import timber.log.Timber

class LoggingInitializable : StartupInitializable {

    override fun onCreate(applicationContext: Context) {
        Timber.plant(ErrorReportingTree())
    }
}
