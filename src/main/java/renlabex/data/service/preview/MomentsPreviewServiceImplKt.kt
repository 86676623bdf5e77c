/*
 * Maps a MomentsPreviewContext to one of three moment feeds (a centre, a classroom or a child) and
 * keeps the API endpoint, the join table and its queries in step. Every helper makes the same
 * choice: a non-default child wins; otherwise a default classroom means the whole centre, and any
 * other classroom means that classroom. databaseStructures turns one response page into rows to
 * save: the moments, their users and children without repeats, extra moment-child links, and one
 * join row per moment carrying its insertion index.
 */
package renlabex.data.service.preview

import child.data.Child

import io.reactivex.rxjava3.core.Observable

import moment.data.MomentCentre
import moment.data.MomentChild
import moment.data.MomentClassroom

import renlabex.Database
import renlabex.data.api.entity.Moment
import renlabex.data.api.entity.MomentsResponse
import renlabex.data.api.entity.childRow
import renlabex.data.api.entity.userRow
import renlabex.data.api.util.Api
import renlabex.data.persistence.database.entity.DatabaseSavable
import renlabex.data.persistence.database.entity.MomentRowContext
import renlabex.data.persistence.database.entity.generateMomentSavable
import renlabex.data.service.feature.centre.isAllDefault

import user.data.User

/**
 * For a specific child the classroom is ignored. For example, a child paired with a non-default
 * classroom still loads that child's feed.
 */
internal fun endpoint(context: MomentsPreviewContext, api: Api, nextPageToken: String? = null): Observable<MomentsResponse> =
        when {
            context.child.isAllDefault -> when {
                context.classroom.isAllDefault -> api.centres.momentsIndex(context.classroom.centreId, nextPageToken)
                else -> api.centres.momentsClassroomIndex(context.classroom.centreId, context.classroom.id, nextPageToken)
            }

            else -> api.children.momentsIndex(context.child.id, nextPageToken)
        }

/**
 * Reads from whichever join table the context selects. The query takes no id, so the value comes
 * from the whole table.
 */
internal fun maxInsertionIndex(context: MomentsPreviewContext, database: Database): Long =
        when {
            context.child.isAllDefault -> when {
                context.classroom.isAllDefault -> database.momentCentreQueries.maxInsertionIndex().executeAsOne()
                else -> database.momentClassroomQueries.maxInsertionIndex().executeAsOne()
            }

            else -> database.momentChildQueries.maxInsertionIndex().executeAsOne()
        }

/**
 * Picks the same table as endpoint and keys the trim by the centre, classroom or child id in use.
 */
internal fun trimForFirstPage(context: MomentsPreviewContext, database: Database) {
    when {
        context.child.isAllDefault -> when {
            context.classroom.isAllDefault -> database.momentCentreQueries.trimForFirstPage(context.classroom.centreId)
            else -> database.momentClassroomQueries.trimForFirstPage(context.classroom.id)
        }

        else -> database.momentChildQueries.trimForFirstPage(context.child.id)
    }
}

/**
 * Returns a deferred write: the database is touched only when the DatabaseSavable is run. The row
 * links the moment to the selected centre, classroom or child at insertionIndex.
 */
private fun join(context: MomentsPreviewContext, moment: Moment, insertionIndex: Long): DatabaseSavable =
        when {
            context.child.isAllDefault -> when {
                context.classroom.isAllDefault -> DatabaseSavable { database ->
                    database.momentCentreQueries.insert(MomentCentre(moment.id, context.classroom.centreId, insertionIndex))
                }

                else -> DatabaseSavable { database ->
                    database.momentClassroomQueries.insert(MomentClassroom(moment.id, context.classroom.id, insertionIndex))
                }
            }

            else -> DatabaseSavable { database ->
                database.momentChildQueries.insert(MomentChild(moment.id, context.child.id, insertionIndex))
            }
        }

internal fun databaseStructures(response: MomentsResponse, context: MomentsPreviewContext, insertionOffset: Long? = null): MomentsResponse.DatabaseStructures {
    // Lists keep the response order, while the LinkedHashSets below drop rows equal to one already
    // added and keep first-seen order.
    val momentRows: ArrayList<DatabaseSavable> = ArrayList()
    val childRows: LinkedHashSet<Child> = LinkedHashSet()
    val userRows: LinkedHashSet<User> = LinkedHashSet()
    val momentChildRows: ArrayList<MomentChild> = ArrayList()
    val momentJoinRows: ArrayList<DatabaseSavable> = ArrayList()

    for ((idx, moment) in response.moments.withIndex()) {
        // The offset shifts indices past rows already stored. For example, an offset of 20 with
        // three moments gives 20, 21 and 22, and a null offset starts at 0.
        val insertionIndex: Long = idx + (insertionOffset ?: 0L)

        momentRows += MomentRowContext.Index.generateMomentSavable(moment)
        userRows += moment.user.userRow

        // A null children list adds no child rows and no links for this moment.
        moment.children?.forEach {
            childRows += it.childRow

            // The context child's own row is written by join
            if (context.child.id != it.id) momentChildRows += MomentChild(moment.id, it.id, null)
        }

        // Exactly one join row per moment, in the same order as momentRows.
        momentJoinRows += join(context, moment, insertionIndex)
    }

    return MomentsResponse.DatabaseStructures(
            momentRows,
            userRows,
            childRows.toList(),
            momentChildRows,
            momentJoinRows
    )
}
