package com.renlabex.common.android.utility.migration

interface ApplicationVersionMigrator {
    /**
     * Run the given migration, should it not have yet been already. Should the migration not
     * have been run, and [lessThanOrEqualTo] is greater than or equal to the last run version,
     * run the migration and mark as such.
     *
     * @param includeBase Whether to include migration of original installeds of the application.
     * Must be true when [ApplicationVersion.Base] is passed in [lessThanOrEqualTo].
     */
    fun migrate(
        lessThanOrEqualTo: ApplicationVersion,
        includeBase: Boolean,
        migration: ApplicationMigration
    )

    /**
     * Run the given migration, should it not have yet been already. Should the migration not
     * have been run, and the last run version is >= [start] and <= [end], then the migration
     * is run and marked as such.
     *
     * Prefer using [ApplicationVersionMigrator.migrate] when you can.
     *
     * @param start inclusive
     * @param end inclusive
     * @throws IllegalArgumentException when [start] is not before [end] or when [start] is an
     * [ApplicationVersion.BuildVersion] and [end] is [ApplicationVersion.Base]
     */
    fun migrateRange(
        start: ApplicationVersion,
        end: ApplicationVersion,
        migration: ApplicationMigration
    )
}
