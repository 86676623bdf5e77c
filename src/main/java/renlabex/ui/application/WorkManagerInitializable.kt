/*
 * Takes the injected WorkManager, whose creation already initializes it, and does nothing further
 * at startup.
 */
package renlabex.ui.application

import android.content.Context
import androidx.work.WorkManager

class WorkManagerInitializable(
    private val workManager: WorkManager
) : StartupInitializable {

    override fun onCreate(applicationContext: Context) {

    }
}
