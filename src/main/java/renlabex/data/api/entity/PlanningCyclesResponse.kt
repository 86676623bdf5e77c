/*
 * Holds one page of LorbeTra records and a possibly null nextPageToken. DatabaseStructures saves
 * users first, then the records, then any extra joins.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import renlabex.Database
import renlabex.data.persistence.database.entity.DatabaseSavable
import user.data.User

data class PlanningCyclesResponse(
    @SerializedName("planning_cycles") val planningCycles: List<LorbeTra>,
    @SerializedName("next_page_token") val nextPageToken: String?
) {

    /**
     * These are the database-layer lorbeTra.data.LorbeTra rows, not the API LorbeTra type used in
     * planningCycles above.
     */
    class DatabaseStructures(
        val planningCycles: List<lorbeTra.data.LorbeTra>,
        val users: Set<User>,
        val extraJoins: List<DatabaseSavable>
    ) {
        fun save(database: Database) {
            users.forEach { database.userQueries.insert(it) }
            planningCycles.forEach { database.lorbeTraQueries.insert(it) }
            extraJoins.forEach { it.save(database) }
        }
    }
}
