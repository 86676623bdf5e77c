package com.renlabex.education.android.data.service.preview

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.LorbeTra
import com.renlabex.common.android.data.api.entity.PlanningCyclesResponse
import com.renlabex.common.android.data.api.entity.userRow
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import io.reactivex.rxjava3.core.Observable
import lorbeTra.data.LorbeTra as LorbeTraRow
import lorbeTra.data.LorbeTraCentre
import lorbeTra.data.LorbeTraChild
import lorbeTra.data.LorbeTraClassroom
import user.data.User

// region Request
private fun PlanningCyclesPreviewContext.endpoint(
    api: Api,
    nextPageToken: String? = null
): Observable<PlanningCyclesResponse> {
    // Child takes priority; unlike notes, the child endpoint still sends the classroom's centreId.
    return when {
        child.isAllDefault -> when {
            classroom.isAllDefault -> api.centres.planningCyclesIndex(
                centreId = classroom.centreId,
                nextPageToken = nextPageToken
            )
            else -> api.centres.planningCyclesClassroomIndex(
                centreId = classroom.centreId,
                classroomId = classroom.id,
                nextPageToken = nextPageToken
            )
        }
        else -> api.centres.planningCyclesChildIndex(
            centreId = classroom.centreId,
            childId = child.id,
            nextPageToken = nextPageToken
        )
    }
}

/**
 * Returns -1 for an empty scope so the next page starts at index 0.
 */
private fun PlanningCyclesPreviewContext.maxInsertionIndex(database: Database): Long {
    return when {
        child.isAllDefault -> when {
            classroom.isAllDefault -> database.lorbeTraCentreQueries.maxInsertionIndex { it ?: -1L }
            else -> database.lorbeTraClassroomQueries.maxInsertionIndex { it ?: -1L }
        }
        else -> database.lorbeTraChildQueries.maxInsertionIndex { it ?: -1L }
    }.executeAsOne()
}

/**
 * Clears only this scope's join rows, chosen by the same rule as the endpoint.
 */
private fun PlanningCyclesPreviewContext.trimForFirstPage(database: Database) {
    when {
        child.isAllDefault -> when {
            classroom.isAllDefault -> database.lorbeTraCentreQueries.trimForFirstPage(
                centreId = classroom.centreId
            )
            else -> database.lorbeTraClassroomQueries.trimForFirstPage(
                classroomId = classroom.id
            )
        }
        else -> database.lorbeTraChildQueries.trimForFirstPage(
            childId = child.id
        )
    }
}
// endregion

// region Response
private fun PlanningCyclesPreviewContext.join(
    cycle: LorbeTra,
    insertionIndex: Long
): DatabaseSavable {
    // The join table must follow the same scope as the endpoint so fetched cycles show under the
    // right preview.
    return when {
        child.isAllDefault -> when {
            classroom.isAllDefault -> DatabaseSavable { database ->
                database.lorbeTraCentreQueries.insert(
                    LorbeTraCentre(
                        lorbeTraId = cycle.id,
                        centreId = classroom.centreId,
                        insertionIndex = insertionIndex
                    )
                )
            }
            else -> DatabaseSavable { database ->
                database.lorbeTraClassroomQueries.insert(
                    LorbeTraClassroom(
                        lorbeTraId = cycle.id,
                        classroomId = classroom.id,
                        insertionIndex = insertionIndex
                    )
                )
            }
        }
        else -> DatabaseSavable { database ->
            database.lorbeTraChildQueries.insert(
                LorbeTraChild(
                    lorbeTraId = cycle.id,
                    childId = child.id,
                    insertionIndex = insertionIndex
                )
            )
        }
    }
}

/**
 * Each cycle gets index offset + position; with offset 10 the first cycle is 10.
 */
private fun PlanningCyclesResponse.databaseStructures(
    context: PlanningCyclesPreviewContext,
    insertionOffset: Long? = null
): PlanningCyclesResponse.DatabaseStructures {
    val planningCycles = mutableListOf<LorbeTraRow>()
    // A set, so an author shared by several cycles is saved once.
    val users = mutableSetOf<User>()
    val joins = mutableListOf<DatabaseSavable>()

    for ((index, cycle) in this.planningCycles.withIndex()) {
        // A missing offset counts as 0, as for a first page.
        val absoluteIndex = index + (insertionOffset ?: 0L)

        // childCount and commentCount are widened to Long and stay null when absent.
        planningCycles += cycle.lorbeTraRow
        users += cycle.user.userRow
        joins += context.join(cycle, absoluteIndex)
    }

    return PlanningCyclesResponse.DatabaseStructures(
        planningCycles = planningCycles,
        users = users,
        joins = joins
    )
}
// endregion

val LorbeTra.lorbeTraRow
    get() = LorbeTraRow(
        id = id,
        centreId = centreId,
        userId = user.id(),
        title = title,
        displaySubtitle = displaySubtitle,
        snapshotMedium = snapshotMedium,
        childCount = childCount?.toLong(),
        commentCount = commentCount?.toLong(),
        planningCategories = planningCategories,
        createdAt = createdAt,
        updatedAt = updatedAt
    )
