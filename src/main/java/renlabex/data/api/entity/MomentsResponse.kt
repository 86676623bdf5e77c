/*
 * Holds one page of moments with its next-page token, plus a holder that writes rows built from
 * such a page into the database in a fixed order.
 */
package renlabex.data.api.entity

import child.data.Child
import com.google.gson.annotations.SerializedName
import moment.data.MomentChild
import renlabex.Database
import renlabex.data.persistence.database.entity.DatabaseSavable
import user.data.User

/**
 * A standard page of moments.
 */
data class MomentsResponse(
    val moments: List<Moment>,
    @SerializedName("next_page_token")
    val nextPageToken: String?
) {

    /**
     * Users come as a Set, so equal users shared by several moments are inserted only once.
     */
    class DatabaseStructures(
        private val moments: List<DatabaseSavable>,
        private val users: Set<User>,
        private val children: List<Child>,
        private val momentChildJoins: List<MomentChild>,
        private val extraJoins: List<DatabaseSavable>
    ) {

        /**
         * Users and children go in before moments, and joins after both, so every row a join names
         * is written first.
         */
        fun save(database: Database) {
            users.forEach { database.userQueries.insert(it) }
            children.forEach { database.childQueries.insert(it) }
            moments.forEach { it.save(database) }
            momentChildJoins.forEach {
                database.momentChildQueries.insertWithoutInsertionIndex(
                    moment_id = it.moment_id,
                    child_id = it.child_id)
            }
            extraJoins.forEach { it.save(database) }
        }
    }
}
