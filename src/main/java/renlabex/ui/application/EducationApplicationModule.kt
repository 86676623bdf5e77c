/*
 * Dagger module that builds each startup step in its own provider method and assembles them into
 * the ordered list the application runs. The provider list is resolved only in
 * Application.onCreate, so building it also builds every dependency. That includes the daemons and
 * the WorkManager.
 */
package renlabex.ui.application

import androidx.work.WorkManager
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import renlabex.data.service.Daemon
import renlabex.data.session.SessionService
import renlabex.utility.migration.ApplicationVersionMigrator

// Provides the initializables run in Application.onCreate(), in order.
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
        applicationVersionMigratorInitializable: ApplicationVersionMigratorInitializable
    ): @JvmSuppressWildcards List<StartupInitializable> {
        // List position is run order. Logging is planted before the daemons start, so their log
        // output goes through the planted tree. Migration runs last, after every other step.
        return listOf(
            firebaseInitializable,
            loggingInitializable,
            daemonInitializable,
            strictModeInitializable,
            jodaTimeInitializable,
            rxDogTagInitializable,
            workManagerInitializable,
            applicationVersionMigratorInitializable
        )
    }

    /**
     * The daemon set is resolved right away, so every daemon is built when this initializable is
     * built.
     */
    @Provides
    fun provideDaemonInitializable(
        daemons: Provider<Set<@JvmSuppressWildcards Daemon>>
    ): DaemonInitializable {
        return DaemonInitializable(daemons.get())
    }

    /**
     * The session service is passed along so Firebase user ids can follow the active session.
     */
    @Provides
    fun provideFirebaseInitializable(
        sessionService: SessionService
    ): FirebaseInitializable {
        return FirebaseInitializable(sessionService)
    }

    @Provides
    fun provideLoggingInitializable(): LoggingInitializable {
        return LoggingInitializable()
    }

    @Provides
    fun provideJodaTimeInitializable(): JodaTimeInitializable {
        return JodaTimeInitializable()
    }

    @Provides
    fun provideStrictModeInitializable(): StrictModeInitializable {
        return StrictModeInitializable()
    }

    @Provides
    fun provideRxDogTagInitializable(): RxDogTagInitializable {
        return RxDogTagInitializable()
    }

    /**
     * Asking for WorkManager here runs WorkManagerModule's provider, which initializes WorkManager
     * with the Hilt worker factory.
     */
    @Provides
    fun provideWorkManagerInitializable(
        workManager: WorkManager
    ): WorkManagerInitializable {
        return WorkManagerInitializable(workManager)
    }

    @Provides
    fun provideApplicationVersionMigratorInitializable(
        versionMigrator: ApplicationVersionMigrator
    ): ApplicationVersionMigratorInitializable {
        return ApplicationVersionMigratorInitializable(versionMigrator)
    }
}
