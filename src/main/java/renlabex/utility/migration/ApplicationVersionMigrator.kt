package renlabex.utility.migration

/**
 * Handles migrating the user to a new version if they've never come across an app version this
 * low before.
 */
interface ApplicationVersionMigrator {
    /**
     * @param lessThanOrEqualTo Used to determine if [migration] should run
     * @param includeBase The user has signalled that they're a bastard and want to migrate old
     * shit so this should be `true`. If we are introducing a new migration this should be 'false'
     * because we are initiating a new migration and not re-running an old one that people may have
     * forgotten about.
     * @param migration The [ApplicationMigration] to run
     */
    fun migrate(
        lessThanOrEqualTo: ApplicationVersion,
        includeBase: Boolean,
        migration: ApplicationMigration,
    )

    /**
     * This runs a migration within the specified range, [start] [end]
     */
    fun migrateRange(
        start: ApplicationVersion,
        end: ApplicationVersion,
        migration: ApplicationMigration,
    )
}
