package renlabex.utility.migration

/**
 * The name is the persisted key for run tracking, so it must stay stable and unique across
 * releases.
 */
interface ApplicationMigration {
    /**
     * Used to uniquely identify the migration
     */
    val named: String

    /**
     * The migration to run
     */
    fun performMigration()
}
