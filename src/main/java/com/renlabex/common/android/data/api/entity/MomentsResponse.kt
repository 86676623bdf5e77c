/*
 * Holds one page of moments and the token for the next page. Its holder saves a page's users,
 * children, moments and links in a fixed order.
 */
package com.renlabex.common.android.data.api.entity

import child.data.Child
import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import moment.data.MomentChild
import user.data.User

data class MomentsResponse(
    val moments: List<Moment>,
    @SerializedName("next_page_token") val nextPageToken: String?
) {
    class DatabaseStructures(
        private val moments: List<DatabaseSavable>,

        private val users: Set<User>,
        private val children: List<Child>,
        private val momentChildJoins: List<MomentChild>,

        private val extraJoins: List<DatabaseSavable>
    ) {
        /**
         * Order is users, children, moments, moment-child links, then extra joins, so each link is
         * written after the rows it names.
         */
        fun save(database: Database) {
            users.forEach { user -> database.userQueries.insert(user) }
            children.forEach { database.childQueries.insert(it) }

            moments.forEach {
                it.save(database) // insert moments
            }

            momentChildJoins.forEach {
                database.momentChildQueries.insertWithoutInsertionIndex(it.moment_id, it.child_id)
            }

            extraJoins.forEach { it.save(database) }
        }
    }
}
