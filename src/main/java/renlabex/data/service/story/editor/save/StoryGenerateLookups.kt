/*
 * Turns a story into a deferred database write that puts it at the front of the lookup table for
 * its status: pending, own draft, or shared draft. A published story instead gets rows for its
 * centre, for each child and for each classroom of those children. Every minimum insertion index
 * is read from the passed database when the savable is built, and save later inserts that minimum
 * minus one. An unknown or missing status logs an error and yields DatabaseSavable.none.
 */
package renlabex.data.service.story.editor.save

import story.data.StoryCentre
import story.data.StoryChild
import story.data.StoryClassroom
import story.data.StoryDraft
import story.data.StoryPending
import story.data.StorySharedDraft
import renlabex.Database
import renlabex.data.api.entity.Story
import renlabex.data.api.entity.StoryStatus
import renlabex.data.persistence.database.entity.DatabaseSavable
import timber.log.Timber

/**
 * Because minimums are read at build time, two savables built for the same list before either
 * saves both get the same index.
 */
fun Story.generateLookups(database: Database, userId: String): DatabaseSavable {
    return when (this.status) {
        StoryStatus.PendingApproval -> {
            val minimum = database.storyPendingQueries.minInsertionIndex().executeAsOne()
            DatabaseSavable {
                // Example: if the lowest pending index is 3, this story is inserted with 2, one
                // below every existing entry.
                it.storyPendingQueries.insert(StoryPending(story_id = this.id, insertion_index = minimum - 1 /* put at front */))
            }
        }

        StoryStatus.Draft -> {
            // A draft whose author is the given user goes to the draft table, and any other user's
            // draft goes to the shared-draft table.
            when (userId == user.id) {
                true -> {
                    val minimum = database.storyDraftQueries.minInsertionIndex().executeAsOne()
                    DatabaseSavable {
                        it.storyDraftQueries.insert(StoryDraft(story_id = this.id, insertion_index = minimum - 1 /* put at front */))
                    }
                }

                else -> {
                    val minimum = database.storySharedDraftQueries.minInsertionIndex().executeAsOne()
                    DatabaseSavable {
                        it.storySharedDraftQueries.insert(StorySharedDraft(story_id = this.id, insertion_index = minimum - 1 /* put at front */))
                    }
                }
            }
        }

        StoryStatus.Published -> {
            // Several inserts are gathered here and later run in the order centre, children,
            // classrooms.
            val savables = mutableListOf<DatabaseSavable>()
            with(centreLookup(database)) {
                when (this) {
                    null -> Unit
                    else -> savables.add(this)
                }
            }
            childrenLookups(database).run {
                savables.addAll(this)
            }
            classroomLookups(database).run {
                savables.addAll(this)
            }
            // The combined savable writes to the database handed to save, which need not be the
            // one the minimums were read from.
            return DatabaseSavable { database -> savables.forEach { it.save(database) } }
        }

        StoryStatus.Unknown -> {
            Timber.e("Encountered unknown status trying to generate story lookups (${this.id},  ${this.status}")
            DatabaseSavable.none
        }

        null -> {
            Timber.e("Story seems to have no status (${this.id})")
            DatabaseSavable.none
        }
    }
}

private fun Story.centreLookup(database: Database): DatabaseSavable? {
    // Without a groupId no centre row is made; otherwise the minimum is taken only within that
    // centre.
    return when (val groupId = groupId) {
        null -> null
        else -> {
            val min = database.storyCentreQueries.minInsertionIndexInCentre(centre_id = groupId).executeAsOne()
            DatabaseSavable {
                it.storyCentreQueries.insert(
                        StoryCentre(
                                story_id = this.id,
                                centre_id = groupId,
                                insertion_index = min - 1 /* put at front */
                        )
                )
            }
        }
    }
}

private fun Story.childrenLookups(database: Database): List<DatabaseSavable> {
    // A null children list yields no rows; each child runs its own minimum query.
    return this.children?.mapNotNull { child ->
        val min = database.storyChildQueries.minInsertionIndex(child.id).executeAsOne()
        DatabaseSavable {
            it.storyChildQueries.insert(
                    StoryChild(
                            story_id = this.id,
                            child_id = child.id,
                            insertion_index = min - 1 /* put at front */
                    )
            )
        }
    } ?: emptyList()
}

private fun Story.classroomLookups(database: Database): List<DatabaseSavable> {
    return when (val centre = this.groupId) {
        null -> emptyList()
        else -> {
            // Each child id is asserted non-null, so a child without an id throws while the
            // savable is being built.
            val childIds = when (val children = this.children) {
                null -> emptyList()
                else -> children.map { it.id!! }
            }
            // Each classroom returned for this centre and these children gets its own row at that
            // classroom's minimum minus one.
            database
                    .classroomChildQueries
                    .classroomIdsOfChildren(centre, childIds)
                    .executeAsList()
                    .mapNotNull { classroomId ->
                        val min = database.storyClassroomQueries.minInsertionIndex(classroomId).executeAsOne()
                        DatabaseSavable {
                            it.storyClassroomQueries.insert(
                                    StoryClassroom(
                                            story_id = this.id,
                                            classroom_id = classroomId,
                                            insertion_index = min - 1 /* put at front */
                                    )
                            )
                        }
                    }
        }
    }
}
