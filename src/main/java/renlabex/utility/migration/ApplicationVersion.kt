package renlabex.utility.migration

/**
 * Used to provide information for where we are in time (as far as migrations are concerned)
 *
 * - [Base] representing no migrations in the foundation of the app
 *
 * - [BuildVersion] corresponding to a migration
 */
sealed class ApplicationVersion {
    /**
     * Signifying that the user doesn't want to perform a bastard migration and only wants the new
     * [ApplicationMigration] to run. A migration was likely introduced because it has migrated
     * them already
     */
    object Base : ApplicationVersion()

    /**
     * Used to specify a particular version of a build that requires a migration
     */
    data class BuildVersion(val version: Int) : ApplicationVersion()
}
