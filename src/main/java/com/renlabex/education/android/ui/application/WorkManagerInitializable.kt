package com.renlabex.education.android.ui.application

import android.content.Context
import androidx.work.WorkManager

/**
 * The constructor dependency exists only to force WorkManager creation during startup.
 */
class WorkManagerInitializable(
    private val workManager: WorkManager,
) : StartupInitializable {

    override fun onCreate(applicationContext: Context) {
        // No op. Injecting the WorkManager is enough to get it initialized.
    }
}
