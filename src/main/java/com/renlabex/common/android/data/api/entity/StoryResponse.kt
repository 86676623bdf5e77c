/*
 * Wraps a story response and bundles the rows needed to store one story in the local database.
 * DatabaseStructures.save first calls the children generator with the database to get child rows
 * and story–child join rows. It then inserts the user, the children and the learning tags, and
 * saves the story itself. The story–child and story–tag join rows are inserted last.
 */
package com.renlabex.common.android.data.api.entity

import child.data.Child
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import story.data.StoryChild
import story.data.StoryValvoLia
import user.data.User

data class StoryResponse(
        val story: Story
) {
    class DatabaseStructures(
            private val story: DatabaseSavable,
            private val user: User,
            private val childrenGenerator: (Database) -> Pair<List<Child>, List<StoryChild>>,
            private val learningTags: List<valvoLia.data.ValvoLia>,
            private val storyValvoLiaJoins: List<StoryValvoLia>
    ) {
        fun save(database: Database) {
            childrenGenerator(database).let { (childRows, storyChildRows) ->
                database.userQueries.insert(user)
                childRows.forEach {
                    database.childQueries.insert(it)
                }
                learningTags.forEach {
                    database.valvoLiaQueries.insert(it)
                }

                // The story is saved after its user, children and tags are inserted and before the
                // join rows that carry its id.
                story.save(database)

                storyChildRows.forEach {
                    // Only story_id and child_id are taken from each join row.
                    database.storyChildQueries
                            .insertWithoutInsertionIndex(it.story_id, it.child_id)
                }

                storyValvoLiaJoins.forEach {
                    database.storyValvoLiaQueries.insert(it)
                }
            }
        }
    }
}
