/*
 * Builds the lookup rows that list a story in the right places, chosen by its status, and returns
 * them as one deferred DatabaseSavable. The lowest existing insertion indexes are read from the
 * given database at build time. The inserts run only when the savable is saved against the
 * database passed to it. Each new row gets the current minimum minus one, so its index is below
 * every existing one; an empty scope reads as 0, so the first row gets -1.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.Story
import com.renlabex.common.android.data.api.entity.StoryStatus
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable

import story.data.StoryCentre
import story.data.StoryChild
import story.data.StoryClassroom
import story.data.StoryDraft
import story.data.StoryPending
import story.data.StorySharedDraft

import timber.log.Timber

fun Story.generateLookups(database: Database, userId: String): DatabaseSavable =
    when (status) {
        // A published story gets a centre row when groupId is set, one row per child, and one row
        // per classroom those children are in; the combined savable saves them in that order.
        StoryStatus.Published ->
            listOfNotNull(centreLookup(database))
                .plus(childrenLookups(database))
                .plus(classroomLookups(database))
                .let { lookups -> DatabaseSavable { for (savable in lookups) savable.save(it) } }
        StoryStatus.PendingApproval -> {
            // With no pending rows the minimum maps to 0, so the first pending story gets -1 and
            // the next gets -2.
            val minIndex =
                database.storyPendingQueries.minInsertionIndex { it ?: 0 }.executeAsOne()
            DatabaseSavable {
                it.storyPendingQueries.insert(
                    StoryPending(
                        id,
                        insertionIndex = minIndex - 1,
                    )
                )
            }
        }
        StoryStatus.Draft -> {
            // Drafts whose author matches userId go to the draft table; drafts by anyone else go
            // to the shared-draft table.
            if (user.id() == userId) {
                val minIndex =
                    database.storyDraftQueries.minInsertionIndex { it ?: 0 }.executeAsOne()
                DatabaseSavable {
                    it.storyDraftQueries.insert(StoryDraft(id, insertionIndex = minIndex - 1))
                }
            } else {
                val minIndex =
                    database.storySharedDraftQueries.minInsertionIndex { it ?: 0 }.executeAsOne()
                DatabaseSavable {
                    it.storySharedDraftQueries.insert(
                        StorySharedDraft(
                            id,
                            insertionIndex = minIndex - 1,
                        )
                    )
                }
            }
        }
        // Unknown and missing statuses are only logged and return DatabaseSavable.none, so no
        // lookup rows are written.
        StoryStatus.Unknown -> {
            Timber.e("Encountered unknown status trying to generate story lookups ($id,  $status")
            DatabaseSavable.none
        }
        null -> {
            Timber.e("Story seems to have no status ($id)")
            DatabaseSavable.none
        }
    }

/**
 * Returns null when there is no groupId; the minimum index is taken only within this centre.
 */
private fun Story.centreLookup(database: Database): DatabaseSavable? {
    val centreId = groupId ?: return null
    val minIndex = database.storyCentreQueries.minInsertionIndexInCentre(centreId) { it ?: 0 }
        .executeAsOne()
    return DatabaseSavable {
        it.storyCentreQueries.insert(
            StoryCentre(
                id,
                centreId,
                insertionIndex = minIndex - 1,
            )
        )
    }
}

private fun Story.childrenLookups(database: Database): List<DatabaseSavable> {
    // Null children gives an empty list. Each child's minimum is read for its own id, so a child
    // at -3 gets -4 while a new child gets -1.
    return children?.map { child ->
        val minInsertionIndex =
            database.storyChildQueries.minInsertionIndex(child.id()) { it ?: 0 }.executeAsOne()
        DatabaseSavable {
            it.storyChildQueries.insert(
                StoryChild(
                    id,
                    child.id(),
                    insertionIndex = minInsertionIndex - 1L
                )
            )
        }
    } ?: emptyList()
}

private fun Story.classroomLookups(database: Database): List<DatabaseSavable> {
    // Without a centre, no classroom rows are built.
    val centreId = groupId ?: return emptyList()
    val childIds = children?.map { child -> child.id() } ?: emptyList()
    // Classroom ids come from the centre's classroom-child mapping for the story's children, and
    // each returned id gets one insert.
    return database.classroomChildQueries.classroomIdsOfChildren(centreId, childIds).executeAsList().map { classroomId ->
        val minInsertionIndex = database.storyClassroomQueries.minInsertionIndex(classroomId) { it ?: 0 }
            .executeAsOne()
        DatabaseSavable {
            it.storyClassroomQueries.insert(
                StoryClassroom(
                    id,
                    classroomId,
                    insertionIndex = minInsertionIndex - 1,
                )
            )
        }
    }
}
