package com.renlabex.common.android.data.persistence.database.entity

import com.renlabex.common.android.Database

// Use this to defer saving Api models to the database

fun interface DatabaseSavable {
    /**
     * Runs the deferred write; building the savable does nothing to the database.
     */
    fun save(database: Database)

    companion object {
        // No-op savable for callers that must pass one but have nothing to store.
        val none: DatabaseSavable = DatabaseSavable { _ -> }
    }
}
