/*
 * Defines one startup step: onCreate receives the application context during application launch.
 */
package com.renlabex.education.android.ui.application

import android.content.Context

interface StartupInitializable {
    fun onCreate(applicationContext: Context)
}
