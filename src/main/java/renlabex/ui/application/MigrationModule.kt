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
        // The current build number; the migrator stores it as the version later launches compare
        // against.
        return AndroidApplicationVersionMigrator(context, versionCode = 341)
    }
}
