/*
 * Runs named migrations at most once, tracked by name in SharedPreferences and gated on the
 * version code stored by the previous launch. The constructor reads that stored code and then
 * overwrites it with the current one, so every check in this instance compares against the launch
 * before it. Both migrate and migrateRange check the version window, skip names already recorded,
 * run the migration and record its name, all under the instance lock; with runsMigrations false
 * they do nothing.
 */
package com.renlabex.common.android.utility.migration

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import timber.log.Timber

class AndroidApplicationVersionMigrator(
    @ApplicationContext private val context: Context,
    private val runsMigrations: Boolean = true,
    private val versionCode: Int
) : ApplicationVersionMigrator {
    private val previousVersionNumber: Int?

    init {
        val versionPrefs = context.getApplicationVersionMigrationPreferences()
        val storedPreviousVersion = versionPrefs.getInt(VersionKey, 0)

        // A stored 0, the default for a missing key, becomes null, meaning no earlier version was
        // recorded.
        previousVersionNumber = if (storedPreviousVersion != 0) storedPreviousVersion else null

        // Because this write happens at construction, a second instance created afterwards would
        // see the current code as the previous one.
        versionPrefs.edit().putInt(VersionKey, versionCode).apply()
    }

    override fun migrate(
        lessThanOrEqualTo: ApplicationVersion,
        includeBase: Boolean,
        migration: ApplicationMigration
    ) {
        if (!runsMigrations) return

        synchronized(this) {
            when (lessThanOrEqualTo) {
                is ApplicationVersion.BuildVersion -> when (previousVersionNumber) {
                    // With no recorded version, it runs only when includeBase is true; otherwise,
                    // with previous 5 and limit 7 it runs, and with previous 9 it skips.
                    null -> if (!includeBase) return
                    else -> if (previousVersionNumber > lessThanOrEqualTo.version) return
                }
                is ApplicationVersion.Base -> {
                    if (!includeBase) {
                        throw IllegalArgumentException("I don't think you know what you're doing here")
                    }
                }
            }

            if (hasRun(migration)) return

            Timber.i("Running migration `${migration.named}`, previousVersionNumber:$previousVersionNumber")

            migration.performMigration()
            // The name is recorded only after performMigration returns, so a migration that throws
            // is not marked as run.
            markAsRun(migration)
        }
    }

    override fun migrateRange(
        start: ApplicationVersion,
        end: ApplicationVersion,
        migration: ApplicationMigration
    ) {
        if (!runsMigrations) return

        synchronized(this) {
            when (start) {
                is ApplicationVersion.Base -> when (end) {
                    // Pointless
                    is ApplicationVersion.Base ->
                        throw IllegalArgumentException("endVersion: Base is equal to startVersion: Base")

                    is ApplicationVersion.BuildVersion -> {
                        // A range starting at Base reduces to migrate with includeBase, which also
                        // covers installs with no recorded version.
                        migrate(end, true, migration)
                        return
                    }
                }
                is ApplicationVersion.BuildVersion -> when (end) {
                    is ApplicationVersion.Base ->
                        throw IllegalArgumentException("Base is lower than ${start.version}")

                    is ApplicationVersion.BuildVersion -> when {
                        start.version >= end.version -> throw IllegalArgumentException(
                            "endVersion: ${end.version} is lower or equal to startVersion: ${start.version}"
                        )
                        else -> when (previousVersionNumber) {
                            // With no recorded previous version, a range between two build
                            // versions never runs; for example, range 3 to 6 runs for previous 4
                            // and skips for previous 7.
                            null -> return
                            else -> if (previousVersionNumber < start.version ||
                                previousVersionNumber > end.version
                            ) {
                                return
                            }
                        }
                    }
                }
            }

            if (hasRun(migration)) return

            Timber.i("Running migration `${migration.named}`, previousVersionNumber:$previousVersionNumber")

            migration.performMigration()
            markAsRun(migration)
        }
    }

    /**
     * Migrations are identified only by name, so two migrations sharing a name run once between
     * them.
     */
    private fun hasRun(migration: ApplicationMigration): Boolean {
        val previouslyRun = context.getApplicationVersionMigrationPreferences().getStringSet(RunMigrationsKey, emptySet())!!

        return migration.named in previouslyRun
    }

    private fun markAsRun(migration: ApplicationMigration) {
        // Copied into a new set because the set returned by SharedPreferences must not be modified
        // in place.
        val previouslyRun = context.getApplicationVersionMigrationPreferences().getStringSet(RunMigrationsKey, emptySet())!!.toMutableSet()

        previouslyRun += migration.named

        context.getApplicationVersionMigrationPreferences()
            .edit()
            .putStringSet(RunMigrationsKey, previouslyRun)
            .apply()
    }

    companion object {
        private const val VersionKey = "AndroidApplicationVersionMigrator.versionKey"
        private const val RunMigrationsKey = "AndroidApplicationVersionMigrator.runMigrations"
    }
}
