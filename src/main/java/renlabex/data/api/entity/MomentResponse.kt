/*
 * Wraps a fetched moment; DatabaseStructures writes its user, children, moment and moment-child
 * links into a database in that order.
 */
package renlabex.data.api.entity

import child.data.Child
import moment.data.MomentChild
import renlabex.Database
import renlabex.data.persistence.database.entity.DatabaseSavable
import user.data.User

data class MomentResponse(val moment: Moment) {

    class DatabaseStructures(
            private val moment: DatabaseSavable,
            private val user: User,
            private val childrenGenerator: (Database) -> Pair<List<Child>, List<MomentChild>>
    ) {
        fun save(database: Database) {
            // Runs before any insert, so the generator sees the database without this save's rows.
            val (children, momentChildren) = childrenGenerator(database)
            database.userQueries.insert(user)
            children.forEach { database.childQueries.insert(it) }
            moment.save(database)
            // Links go in last, after the moment and children they name.
            momentChildren.forEach {
                database.momentChildQueries.insertWithoutInsertionIndex(
                        moment_id = it.moment_id,
                        child_id = it.child_id
                )
            }
        }
    }
}
