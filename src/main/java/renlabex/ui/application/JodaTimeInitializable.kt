/*
 * Initializes the joda-time-android library with the application context, so Joda-Time works
 * afterwards.
 */
package renlabex.ui.application

import android.content.Context
import javax.inject.Inject
import net.danlew.android.joda.JodaTimeAndroid

class JodaTimeInitializable @Inject constructor() : StartupInitializable {

    override fun onCreate(applicationContext: Context) {
        JodaTimeAndroid.init(applicationContext)
    }
}
