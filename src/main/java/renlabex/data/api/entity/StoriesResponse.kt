/*
 * Holds one page of stories and a DatabaseStructures bundle that writes a batch of entities into
 * the Database. The bundle's save method sends each list through its matching query set, in a
 * fixed order.
 */
package renlabex.data.api.entity

import child.data.Child
import com.google.gson.annotations.SerializedName
import valvoLia.data.ValvoLia
import story.data.StoryChild
import story.data.StoryValvoLia
import renlabex.Database
import renlabex.data.persistence.database.entity.DatabaseSavable
import teacher.data.Teacher
import user.data.User

data class StoriesResponse(
    val stories: List<Story>,
    @SerializedName("next_page_token")
    val nextPageToken: String?
) {
    class DatabaseStructures(
        private val stories: List<DatabaseSavable>,
        private val users: Set<User>,
        private val children: List<Child>,
        private val learningTags: List<ValvoLia>,
        private val storyChildJoins: List<StoryChild>,
        private val storyValvoLiaJoins: List<StoryValvoLia>,
        private val teachers: List<Teacher>,
        private val extraJoins: List<DatabaseSavable>
    ) {
        /**
         * Writes users, children and tags first, then stories, then story-child and story-tag
         * joins, then teachers and extra joins.
         */
        fun save(database: Database) {
            // users is a Set, so equal users are inserted once per call.
            users.forEach { database.userQueries.insert(it) }
            children.forEach { database.childQueries.insert(it) }
            learningTags.forEach { database.valvoLiaQueries.insert(it) }
            stories.forEach { it.save(database) }
            storyChildJoins.forEach {
                // Only the two ids are passed here, unlike the other lists, which insert whole
                // rows.
                database.storyChildQueries.insertWithoutInsertionIndex(
                    it.story_id,
                    it.child_id
                )
            }
            storyValvoLiaJoins.forEach { database.storyValvoLiaQueries.insert(it) }
            teachers.forEach { database.teacherQueries.insert(it) }
            extraJoins.forEach { it.save(database) }
        }
    }
}
