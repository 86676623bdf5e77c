/*
 * Wraps a single moment from the API, with a holder that writes that moment, its user and its
 * children to the database. On save, the holder first builds the children and their links from the
 * database. It then inserts the user and the children, saves the moment, and adds the moment-child
 * links last.
 */
package com.renlabex.common.android.data.api.entity

import child.data.Child
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import moment.data.MomentChild
import user.data.User

data class MomentResponse(
    val moment: Moment
) {
    class DatabaseStructures(private val moment: DatabaseSavable, private val user: User,
                             /**
                              * The [Pair] is List<Child> and then the parent-child mappings
                              */
                             private val childrenGenerator: (database: Database) -> Pair<List<Child>, List<MomentChild>>) {
        fun save(database: Database) {
            // The generator runs before any insert, so it sees the database as it was before this
            // save.
            val childrenPair = childrenGenerator(database)

            val children = childrenPair.component1()
            val parentChildMappings = childrenPair.component2()

            database.userQueries.insert(user)
            children.forEach { child -> database.childQueries.insert(child) }

            moment.save(database)

            // Links go in last, after the moment and child rows they name have been written.
            parentChildMappings.forEach { momentChild -> database.momentChildQueries.insertWithoutInsertionIndex(momentChild.moment_id,momentChild.child_id) }
        }
    }
}
