/*
 * Adapts a name and a lambda into a migration that simply invokes the lambda.
 */
package com.renlabex.common.android.utility.migration

class LambdaMigration(override val named: String, private val performMigration: () -> Unit) : ApplicationMigration {
    override fun performMigration() = performMigration.invoke()
}
