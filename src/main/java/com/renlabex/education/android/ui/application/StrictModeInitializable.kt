/*
 * A StartupInitializable whose onCreate body is empty, so its slot in the startup list does
 * nothing.
 */
package com.renlabex.education.android.ui.application

import android.content.Context
import javax.inject.Inject

class StrictModeInitializable @Inject constructor() : StartupInitializable {

    override fun onCreate(applicationContext: Context) {
    }
}
