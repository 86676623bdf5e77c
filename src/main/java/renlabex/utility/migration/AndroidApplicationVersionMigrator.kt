package renlabex.utility.migration

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import timber.log.Timber

/**
 * Performs any migrations based on the version of the app.
 *
 * The user can decide if migrations should be run or not based on a flag set during initiation.
 */
class AndroidApplicationVersionMigrator(
    @ApplicationContext private val context: Context,
    private val runsMigrations: Boolean = true,
    private val versionCode: Int,
) : ApplicationVersionMigrator {
    // Fetches the previous version number from SharedPreferences. If the value is present (i.e., not zero),
    // it is assigned to `previousVersionNumber`. If the value is zero or not present, `previousVersionNumber`
    // is assigned a null value.
    private val previousVersionNumber: Int? = getApplicationVersionMigrationPreferences(context)
        .getInt(VersionKey, 0).takeIf { it != 0 }

    // After getting the previous version, we save the current version to SharedPreferences. This is done to store
    // the version for future reference (like future migrations).
    init {
        // apply() writes asynchronously, but the in-memory prefs update immediately for later
        // reads in this process.
        getApplicationVersionMigrationPreferences(context).edit().putInt(VersionKey, versionCode).apply()
    }

    override fun migrate(
        lessThanOrEqualTo: ApplicationVersion,
        includeBase: Boolean,
        migration: ApplicationMigration
    ) {
        if (runsMigrations.not()) return

        // Serialises check, run and mark so the same migration cannot run twice concurrently.
        synchronized(this) {
            when (lessThanOrEqualTo) {
                is ApplicationVersion.Base -> require(includeBase) {
                    "I don't think you know what you're doing here"
                }

                is ApplicationVersion.BuildVersion -> {
                    val earlierAppVersion = previousVersionNumber

                    // Runs when the previous version is at or below the bound, e.g. previous 40,
                    // bound 42 runs; previous 43 skips. With no previous version it runs only if
                    // includeBase.
                    if (earlierAppVersion != null) {
                        if (earlierAppVersion > lessThanOrEqualTo.version) return
                    } else if (includeBase.not()) {
                        return
                    }
                }
            }

            if (hasRun(migration)) return

            Timber.i("Running migration `${migration.named}`, previousVersionNumber:$previousVersionNumber")

            migration.performMigration()
            // Marked only after performMigration returns, so a throwing migration is retried next
            // launch.
            migration.markAsRun()
        }
    }

    override fun migrateRange(
        start: ApplicationVersion,
        end: ApplicationVersion,
        migration: ApplicationMigration
    ) {
        if (runsMigrations.not()) return

        synchronized(this) {
            when (start) {
                is ApplicationVersion.Base -> {
                    require(end !is ApplicationVersion.Base) {
                        "endVersion: Base is equal to startVersion: Base"
                    }
                    // A Base start means everything up to end, with fresh installs included.
                    migrate(end, true, migration)
                    return
                }

                is ApplicationVersion.BuildVersion -> {
                    require(end is ApplicationVersion.BuildVersion) {
                        "Base is lower than ${start.version}"
                    }

                    require(start.version < end.version) {
                        "endVersion: ${end.version} is lower or equal to startVersion: ${start.version}"
                    }

                    // Unlike migrate, a fresh install never runs a ranged migration.
                    val earlierAppVersion = previousVersionNumber ?: return

                    // Inclusive on both ends: start 10, end 20 runs for previous 10 through 20.
                    if (earlierAppVersion < start.version || earlierAppVersion > end.version) return
                }
            }

            if (hasRun(migration)) return

            Timber.i("Running migration `${migration.named}`, previousVersionNumber:$previousVersionNumber")
            migration.performMigration()
            migration.markAsRun()
        }
    }

    private fun hasRun(migration: ApplicationMigration): Boolean {
        return getApplicationVersionMigrationPreferences(context)
            .getStringSet(RunMigrationsKey, emptySet())
            ?.contains(migration.named)!!
    }

    private fun ApplicationMigration.markAsRun() {
        val ranMigrations = getApplicationVersionMigrationPreferences(context)
            .getStringSet(RunMigrationsKey, emptySet())!!
            .toMutableSet()
        ranMigrations.add(named)
        getApplicationVersionMigrationPreferences(context)
            .edit()
            .putStringSet(RunMigrationsKey, ranMigrations)
            .apply()
    }

    companion object {
        private const val VersionKey = "AndroidApplicationVersionMigrator.versionKey"

        private const val RunMigrationsKey = "AndroidApplicationVersionMigrator.runMigrations"
    }
}
