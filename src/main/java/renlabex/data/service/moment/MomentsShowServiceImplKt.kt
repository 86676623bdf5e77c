/*
 * Turns a fetched moment into the rows the show screen saves: the moment itself, built in the Show
 * row context, its user, and a lazy generator of child rows and link rows.
 */
package renlabex.data.service.moment

import moment.data.MomentChild

import renlabex.data.api.entity.Moment
import renlabex.data.api.entity.MomentResponse
import renlabex.data.api.entity.childRow
import renlabex.data.api.entity.userRow
import renlabex.data.persistence.database.entity.MomentRowContext
import renlabex.data.persistence.database.entity.generateMomentSavable

internal fun MomentResponse.databaseStructures() = moment.showDatabaseStructures()

internal fun Moment.showDatabaseStructures(): MomentResponse.DatabaseStructures {
    val momentSavable = MomentRowContext.Show.generateMomentSavable(this)

    return MomentResponse.DatabaseStructures(
        moment = momentSavable,
        user = user.userRow,
        childrenGenerator = {
            val childrenNotNull = children.orEmpty()
            Pair(
                childrenNotNull.map { it.childRow }.toSet().toList(),
                childrenNotNull.map { MomentChild(moment_id = id, child_id = it.id, insertion_index = null) }
            )
        }
    )
}
