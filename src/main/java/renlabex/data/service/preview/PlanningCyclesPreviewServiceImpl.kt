package renlabex.data.service.preview

import io.reactivex.rxjava3.core.Observable
import lorbeTra.data.LorbeTra as LorbeTraRow
import lorbeTra.data.LorbeTraCentre
import lorbeTra.data.LorbeTraChild
import lorbeTra.data.LorbeTraClassroom
import renlabex.Database
import renlabex.data.api.entity.LorbeTra
import renlabex.data.api.entity.PlanningCyclesResponse
import renlabex.data.api.entity.userRow
import renlabex.data.api.util.Api
import renlabex.data.persistence.database.entity.DatabaseSavable
import renlabex.data.service.feature.centre.isAllDefault
import user.data.User as UserRow

/**
 * Unlike notes, the child scope also goes through the centres API and needs the centre id. Keep
 * the combined all-default check first, before the child-only one.
 */
internal fun PlanningCyclesPreviewContext.endpoint(
  api: Api,
  nextPageToken: String? = null,
): Observable<PlanningCyclesResponse> {
  return when {
    child.isAllDefault && classroom.isAllDefault -> api.centres.planningCyclesIndex(
      classroom.centreId,
      nextPageToken,
    )
    child.isAllDefault -> api.centres.planningCyclesClassroomIndex(
      classroom.centreId,
      classroom.id,
      nextPageToken,
    )
    else -> api.centres.planningCyclesChildIndex(
      classroom.centreId,
      child.id,
      nextPageToken,
    )
  }
}

/**
 * Highest ordering index stored for this scope's join table, so the next page continues after it.
 */
internal fun PlanningCyclesPreviewContext.maxInsertionIndex(database: Database): Long {
  return when {
    child.isAllDefault && classroom.isAllDefault -> database.lorbeTraCentreQueries.maxInsertionIndex()
    child.isAllDefault -> database.lorbeTraClassroomQueries.maxInsertionIndex()
    else -> database.lorbeTraChildQueries.maxInsertionIndex()
  }.executeAsOne()
}

/**
 * Removes this scope's join rows before a fresh first page is stored.
 */
internal fun PlanningCyclesPreviewContext.trimForFirstPage(database: Database) {
  when {
    child.isAllDefault && classroom.isAllDefault -> database.lorbeTraCentreQueries.trimForFirstPage(
      classroom.centreId,
    )
    child.isAllDefault -> database.lorbeTraClassroomQueries.trimForFirstPage(classroom.id)
    else -> database.lorbeTraChildQueries.trimForFirstPage(child.id)
  }
}

/**
 * Deferred insert linking a cycle to the centre, the classroom or the child at a position,
 * depending on the context branch.
 */
private fun PlanningCyclesPreviewContext.join(
  cycle: LorbeTra,
  insertionIndex: Long,
): DatabaseSavable {
  return when {
    child.isAllDefault && classroom.isAllDefault -> {
      DatabaseSavable { database ->
        database.lorbeTraCentreQueries.insert(
          LorbeTraCentre(
            cycle.id,
            classroom.centreId,
            insertionIndex,
          ),
        )
      }
    }
    child.isAllDefault -> {
      DatabaseSavable { database ->
        database.lorbeTraClassroomQueries.insert(
          LorbeTraClassroom(
            cycle.id,
            classroom.id,
            insertionIndex,
          ),
        )
      }
    }
    else -> {
      DatabaseSavable { database ->
        database.lorbeTraChildQueries.insert(
          LorbeTraChild(
            cycle.id,
            child.id,
            insertionIndex,
          ),
        )
      }
    }
  }
}

/**
 * Builds rows for one page of cycles. Position is page index plus offset, for example offset 10
 * gives indexes 10, 11 and so on.
 */
internal fun PlanningCyclesResponse.databaseStructures(
  context: PlanningCyclesPreviewContext,
  insertionOffset: Long? = null,
): PlanningCyclesResponse.DatabaseStructures {
  val cycleRows = mutableListOf<LorbeTraRow>()
  // A set, so an author shared by several cycles yields one row.
  val userRows = mutableSetOf<UserRow>()
  val cycleParentSavables = mutableListOf<DatabaseSavable>()
  planningCycles.forEachIndexed { index, cycle ->
    val cycleIndex = index + (insertionOffset ?: 0L)
    cycleRows.add(cycle.lorbeTraRow)
    userRows.add(cycle.user.userRow)
    cycleParentSavables.add(context.join(cycle, cycleIndex))
  }

  return PlanningCyclesResponse.DatabaseStructures(
    cycleRows,
    userRows,
    cycleParentSavables,
  )
}

/**
 * Maps an API cycle to its table row. Only the author id is kept, and counts are widened to Long
 * while null stays null.
 */
public val LorbeTra.lorbeTraRow: LorbeTraRow
  get() = LorbeTraRow(
    this.id,
    this.centreId,
    this.user.id,
    this.title,
    this.displaySubtitle,
    this.snapshotMedium,
    this.childCount?.toLong(),
    this.commentCount?.toLong(),
    this.planningCategories,
    this.createdAt,
    this.updatedAt,
  )
