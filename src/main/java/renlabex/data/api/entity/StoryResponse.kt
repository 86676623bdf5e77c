/*
 * Wraps the story returned by the API and groups the entities derived from it, so they can be
 * written to the local database in one ordered pass. DatabaseStructures holds the user, the tags,
 * the story-tag join rows and a generator for children, and save writes them in a fixed sequence.
 */
package renlabex.data.api.entity

import child.data.Child as ChildEntityModel
import valvoLia.data.ValvoLia as ValvoLiaEntityModel
import renlabex.Database
import renlabex.data.persistence.database.entity.DatabaseSavable
import story.data.StoryChild
import story.data.StoryValvoLia
import user.data.User as UserEntityModel

data class StoryResponse(
    val story: Story
) {
    class DatabaseStructures(
        private val story: DatabaseSavable,
        private val user: UserEntityModel,
        private val childrenGenerator: (Database) -> Pair<List<ChildEntityModel>, MutableList<StoryChild>>,
        private val learningTags: List<ValvoLiaEntityModel>,
        private val storyValvoLiaJoins: List<StoryValvoLia>
    ) {
        fun save(database: Database) {
            // The generator runs against the same database passed to save and returns two lists:
            // child rows, then story-child join rows.
            childrenGenerator(database).let { childrenPairs ->
                childrenPairs.first.let { children ->
                    database.userQueries.insert(user)
                    children.forEach { child -> database.childQueries.insert(child) }
                    learningTags.forEach { valvoLia -> database.valvoLiaQueries.insert(valvoLia)  }
                }
                // The story is saved after the user, children and tags, and before both join
                // lists, so the story and child rows named by story_id and child_id are already
                // written when the joins go in.
                story.save(database)
                childrenPairs.second.forEach { database.storyChildQueries.insertWithoutInsertionIndex(it.story_id, it.child_id) }
                storyValvoLiaJoins.forEach { storyValvoLia -> database.storyValvoLiaQueries.insert(storyValvoLia) }
            }
        }
    }
}
