package renlabex.utility.migration

/**
 * A convenience implementation of the [ApplicationMigration] for reasonable ad-hoc or edge case
 * migrations. The naming is important so we know whether it has run already
 */
class LambdaMigration(
    override val named: String,
    private val performMigration: () -> Unit,
) : ApplicationMigration {
    /**
     * Property and method share a name; invoke() calls the stored lambda, not this method.
     */
    override fun performMigration() = performMigration.invoke()
}
