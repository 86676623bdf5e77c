/*
 * Provides the process-wide WorkManager, configured with HiltWorkerFactory so that workers can
 * receive injected dependencies.
 */
package com.renlabex.education.android.ui.application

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

    @Provides
    @Singleton
    fun provideWorkManager(
        @ApplicationContext
        context: Context,
        workerFactory: HiltWorkerFactory,
    ): WorkManager {
        // initialize must come before getInstance for the configuration to take effect, and
        // WorkManager throws if it is initialized twice. @Singleton limits this body to one run
        // per component.
        WorkManager.initialize(
            context,
            Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build(),
        )
        return WorkManager.getInstance(context)
    }
}
