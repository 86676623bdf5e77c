/*
 * Builds the ordered startup list and each step in it for Hilt. The order of the listOf call is
 * the order in which EducationApplication calls onCreate. Because of that order, logging is
 * planted before the daemons and the migrator run, and the migrator's Timber output reaches that
 * tree.
 */
package com.renlabex.education.android.ui.application

import androidx.work.WorkManager
import com.renlabex.common.android.data.service.Daemon
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.migration.ApplicationVersionMigrator
import dagger.Module
import dagger.Provides
import javax.inject.Provider

@Module
class EducationApplicationModule {
    @Provides
    fun provideStartupInitializables(
        firebaseInitializable: FirebaseInitializable,
        loggingInitializable: LoggingInitializable,
        daemonInitializable: DaemonInitializable,
        strictModeInitializable: StrictModeInitializable,
        jodaTimeInitializable: JodaTimeInitializable,
        rxDogTagInitializable: RxDogTagInitializable,
        workManagerInitializable: WorkManagerInitializable,
        applicationVersionMigratorInitializable: ApplicationVersionMigratorInitializable,
    ): List<StartupInitializable> {
        // Moving an entry changes what is already set up when that entry runs. For example, the
        // migrator, placed last, runs after Firebase, Timber, the daemons and Joda-Time are
        // initialized.
        return listOf(
            firebaseInitializable,
            loggingInitializable,
            daemonInitializable,
            strictModeInitializable,
            jodaTimeInitializable,
            rxDogTagInitializable,
            workManagerInitializable,
            applicationVersionMigratorInitializable,
        )
    }

    /**
     * daemons.get() is called when this provider runs, so the set is resolved when
     * DaemonInitializable is built, not when start() is called.
     */
    @Provides
    fun provideDaemonInitializable(
        daemons: Provider<Set<@JvmSuppressWildcards Daemon>>,
    ) = DaemonInitializable(daemons.get())

    @Provides
    fun provideFirebaseInitializable(
        sessionService: SessionService,
    ) = FirebaseInitializable(sessionService)

    @Provides
    fun provideLoggingInitializable() = LoggingInitializable()

    @Provides
    fun provideJodaTimeInitializable() = JodaTimeInitializable()

    @Provides
    fun provideStrictModeInitializable() = StrictModeInitializable()

    @Provides
    fun provideRxDogTagInitializable() = RxDogTagInitializable()

    /**
     * Requesting WorkManager here makes Hilt run WorkManagerModule.provideWorkManager while the
     * startup list is being built.
     */
    @Provides
    fun provideWorkManagerInitializable(
        workManager: WorkManager,
    ) = WorkManagerInitializable(workManager)

    @Provides
    fun provideApplicationVersionMigratorInitializable(
        versionMigrator: ApplicationVersionMigrator,
    ) = ApplicationVersionMigratorInitializable(versionMigrator)
}
