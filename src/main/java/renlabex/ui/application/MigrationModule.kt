package renlabex.ui.application

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import renlabex.utility.migration.AndroidApplicationVersionMigrator
import renlabex.utility.migration.ApplicationVersionMigrator

/**
 * One migrator for the whole app.
 */
@Module
class MigrationModule {

    @Singleton
    @Provides
    fun provideApplicationVersionMigrator(@ApplicationContext context: Context): ApplicationVersionMigrator {
        // The current build number; the migrator targets it because it uses the installed version
        // as target.
        return AndroidApplicationVersionMigrator(context, buildNumber = 341)
    }
}
