/*
 * Wraps one page of stories with a nullable next-page token, and DatabaseStructures gathers the
 * rows to persist so one save call writes them. save inserts users, children and learning tags,
 * then each story, then story-child and story-learning-tag joins, then teachers, and the extra
 * DatabaseSavable rows last.
 */
package com.renlabex.common.android.data.api.entity

import child.data.Child
import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import story.data.StoryChild
import story.data.StoryValvoLia
import teacher.data.Teacher
import user.data.User

data class StoriesResponse(
        val stories: List<Story>,
        @SerializedName("next_page_token") val nextPageToken: String?
) {
    class DatabaseStructures(
            stories: List<DatabaseSavable>,
            private val users: Set<User>,
            private val children: List<Child>,
            private val learningTags: List<valvoLia.data.ValvoLia>,
            private val storyChildJoins: List<StoryChild>,
            private val storyValvoLiaJoins: List<StoryValvoLia>,
            private val teachers: List<Teacher>,
            private val extraJoins: List<DatabaseSavable>) {

        /**
         * Stories are kept as DatabaseSavable, so each one writes itself through its own save
         * rather than a fixed query.
         */
        private val stories = stories

        fun save(database: Database) {
            // users is a Set, so entries equal by equals are inserted once, while the other lists
            // are passed through with any repeats.
            for (user in users) {
                database.userQueries.insert(user)
            }
            for (child in children) {
                database.childQueries.insert(child)
            }
            for (valvoLia in learningTags) {
                database.valvoLiaQueries.insert(valvoLia)
            }

            for (story in stories) {
                story.save(database)
            }

            // Only story_id and child_id are taken from each StoryChild, through
            // insertWithoutInsertionIndex.
            for (storyChild in storyChildJoins) {
                database.storyChildQueries.insertWithoutInsertionIndex(storyChild.story_id, storyChild.child_id)
            }
            for (storyValvoLia in storyValvoLiaJoins) {
                database.storyValvoLiaQueries.insert(storyValvoLia)
            }
            for (teacher in teachers) {
                database.teacherQueries.insert(teacher)
            }
            for (extraJoin in extraJoins) {
                extraJoin.save(database)
            }
        }
    }
}
