/*
 * Supplies one ApplicationVersionMigrator per Singleton component: an
 * AndroidApplicationVersionMigrator built with the application context and a fixed build code.
 * ApplicationVersionMigratorInitializable receives this instance to register its cleanup.
 */
package com.renlabex.education.android.ui.application

import android.content.Context
import com.renlabex.common.android.utility.migration.AndroidApplicationVersionMigrator
import com.renlabex.common.android.utility.migration.ApplicationVersionMigrator
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class MigrationModule {

    @Provides
    @Singleton
    fun provideApplicationVersionMigrator(
        @ApplicationContext
        context: Context,
    ): ApplicationVersionMigrator {
        return AndroidApplicationVersionMigrator(
            context = context,
            buildCode = 310,
        )
    }
}
