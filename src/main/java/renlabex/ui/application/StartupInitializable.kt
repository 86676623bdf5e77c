/*
 * The contract for startup steps that the application runs from its onCreate.
 */
package renlabex.ui.application

import android.content.Context

interface StartupInitializable {
    fun onCreate(applicationContext: Context)
}
