/*
 * Contract for a one-time migration whose name serves as its run-once key.
 */
package com.renlabex.common.android.utility.migration

interface ApplicationMigration {
    val named: String

    fun performMigration()
}
