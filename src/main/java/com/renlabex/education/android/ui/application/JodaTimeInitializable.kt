/*
 * Initializes Joda-Time for Android with the application context, so later Joda-Time calls have
 * time zone data.
 */
package com.renlabex.education.android.ui.application

import android.content.Context
import javax.inject.Inject
import net.danlew.android.joda.JodaTimeAndroid

class JodaTimeInitializable @Inject constructor() : StartupInitializable {

    override fun onCreate(applicationContext: Context) {
        JodaTimeAndroid.init(applicationContext)
    }
}
