/*
 * Provides a single WorkManager configured with Hilt's worker factory, so workers can receive
 * injected dependencies.
 */
package renlabex.ui.application

import android.content.Context
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.WorkManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class WorkManagerModule {

    @Singleton
    @Provides
    fun provideWorkManager(
        @ApplicationContext context: Context,
        workerFactory: HiltWorkerFactory
    ): WorkManager {
        val configuration = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

        WorkManager.initialize(context, configuration)

        // After initialize, getInstance returns the instance built with the custom configuration.
        return WorkManager.getInstance(context)
    }
}
