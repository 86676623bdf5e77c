package com.renlabex.education.android.data.service.preview

import child.data.Child as ChildRow
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.Moment
import com.renlabex.common.android.data.api.entity.MomentsResponse
import com.renlabex.common.android.data.api.entity.getChildRow
import com.renlabex.common.android.data.api.entity.getUserRow
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import com.renlabex.common.android.data.persistence.database.entity.MomentRowContext
import com.renlabex.common.android.data.persistence.database.entity.generateMomentSavable
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import io.reactivex.rxjava3.core.Observable
import moment.data.MomentCentre
import moment.data.MomentChild
import moment.data.MomentClassroom
import user.data.User

/**
 * Picks the feed by scope. A non-default child means that child's moments, otherwise a non-default
 * classroom means that classroom's, otherwise the whole centre's.
 */
internal fun MomentsPreviewContext.endpoint(
    api: Api,
    nextPageToken: String? = null
) = when {
                   child.isAllDefault -> when {
classroom.isAllDefault      -> api.centres.momentsIndex(classroom.centreId, nextPageToken)
else                        -> api.centres.momentsClassroomIndex(classroom.centreId, classroom.id, nextPageToken)
}
else                  -> api.children.momentsIndex(child.id, nextPageToken)
}

/**
 * Returns -1 when the chosen join table has no rows, so max + 1 gives a first insertion index of
 * 0.
 */
internal fun MomentsPreviewContext.maxInsertionIndex(database: Database): Long {
    val query    = when {
                       child.isAllDefault -> when {
    classroom.isAllDefault      -> database.momentCentreQueries.maxInsertionIndex { max -> max ?: -1L }
    else                        -> database.momentClassroomQueries.maxInsertionIndex { max -> max ?: -1L }
}
else                  -> database.momentChildQueries.maxInsertionIndex { max -> max ?: -1L }
}
    return query.executeAsOne()
}

/**
 * Uses the same child, classroom, centre order as endpoint, so it trims the join table the first
 * page will refill.
 */
internal fun MomentsPreviewContext.trimForFirstPage(database: Database) {
    return when {
         child.isAllDefault -> when {
classroom.isAllDefault      -> database.momentCentreQueries.trimForFirstPage(classroom.centreId)
else                        -> database.momentClassroomQueries.trimForFirstPage(classroom.id)
}
else                  -> database.momentChildQueries.trimForFirstPage(child.id)
}
}

/**
 * Builds the join row for the table chosen by the same rule as endpoint, so reads and trims see
 * it.
 */
private fun MomentsPreviewContext.join(
    moment: Moment,
    insertionIndex: Long
): DatabaseSavable {
    return when {
          child.isAllDefault -> when {
classroom.isAllDefault      -> DatabaseSavable { it.momentCentreQueries.insert(MomentCentre(moment.id, classroom.centreId, insertionIndex)) }
else                        -> DatabaseSavable { it.momentClassroomQueries.insert(MomentClassroom(moment.id, classroom.id, insertionIndex)) }
}
else                  -> DatabaseSavable { it.momentChildQueries.insert(MomentChild(moment.id, child.id, insertionIndex))}
}
}

/**
 * With no offset, indexes start at 0 and follow response order. For example, an offset of 5 with
 * three moments gives indexes 5, 6 and 7.
 */
internal fun MomentsResponse.databaseStructures(
    context: MomentsPreviewContext,
    insertionOffset: Long? = null
): MomentsResponse.DatabaseStructures {
    val momentSavables   = mutableListOf<DatabaseSavable>()
    // Sets drop children and users repeated across moments in the same page.
    val childRows        = mutableSetOf<ChildRow>()
    val userRows         = mutableSetOf<User>()
    val momentChildren   = mutableListOf<MomentChild>()
    val linkers          = mutableListOf<DatabaseSavable>()

    for ((index, moment) in moments.withIndex()) {
        val insertionIndex = index + (insertionOffset ?: 0)
        momentSavables.add(generateMomentSavable(MomentRowContext.Index, moment))
        userRows.add(moment.user.userRow)

        moment.children?.let { children ->
            children.forEach {
                childRows.add(it.childRow)

                // Don't record for profile owner
                if (context.child.id != it.id()) {
                    // The insertion index is null here, because ordering comes from the linker
                    // rows.
                    momentChildren.add(MomentChild(moment.id, it.id(), null))
                }
            }
        }

        linkers.add(context.join(moment, insertionIndex))
    }

    return MomentsResponse.DatabaseStructures(
        momentSavables,
        userRows,
        childRows.toList(),
        momentChildren,
        linkers
    )
}
