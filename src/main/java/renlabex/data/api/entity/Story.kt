/*
 * Turns an API story into the rows needed to store it: the story's own savable row, the author's
 * row, distinct learning-tag rows with story-tag join rows, and a function that builds child rows
 * and story-child joins when invoked. StoryResponse hands its wrapped story straight to the same
 * conversion. Learning tags are walked as soon as the structures are built, while children are
 * walked only when the generator runs.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date
import renlabex.data.api.model.entity.Child
import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.User
import child.data.Child as ChildEntityModel
import valvoLia.data.ValvoLia as ValvoLiaEntityModel
import renlabex.Database
import renlabex.data.persistence.database.entity.StoryRowContext
import renlabex.data.persistence.database.entity.generateStorySavable
import story.data.StoryChild
import story.data.StoryValvoLia

data class Story(val id: String,
                 @SerializedName("group_id") val groupId: String?,
                 val title: String?,
                 @SerializedName("display_subtitle") val displaySubtitle: String,
                 val excerpt: String?,
                 val content: StoryBlock?,
                 val user: User,
                 val children: List<Child>?,
                 val media: List<Media>?,
                 @SerializedName("learning_tags") val learningTags: List<ValvoLia>?,
                 val status: StoryStatus?,
                 @SerializedName("likes_count") val likesCount: Int?,
                 @SerializedName("comments_count") val commentsCount: Int?,
                 @SerializedName("views_count") val viewsCount: Int?,
                 val permissions: StoryPermissions?,
                 val comments: List<StoryComment>?,
                 @SerializedName("comments_next_page_token") val commentsNextPageToken: String?,
                 val likes: StoryLikes?,
                 @SerializedName("prompted_responses") val promptedResponses: PromptedResponses?,
                 val date: Date,
                 @SerializedName("created_at") val createdAt: Date,
                 @SerializedName("updated_at") val updatedAt: Date,
                 @SerializedName("shared_education_contributors") val sharedEducationContributors: List<CentreTeacher>?,
                 @SerializedName("has_collaboration") val hasCollaboration: Boolean?)

/**
 * The saveCounts flag, true by default, is passed through unchanged.
 */
fun StoryResponse.databaseStructures(saveCounts: Boolean = true) = story.showDatabaseStructures(saveCounts)

fun Story.showDatabaseStructures(saveCounts: Boolean = true): StoryResponse.DatabaseStructures {
    val story = this
    // The saveCounts flag goes only into the story row's Show context; no other row depends on it.
    val storyDatabaseSavable = StoryRowContext.Show(saveCounts).generateStorySavable(story)
    val learningTags = mutableSetOf<ValvoLiaEntityModel>()
    val storyValvoLiaJoins = mutableListOf<StoryValvoLia>()
    // Child rows and joins are built lazily when the structures are saved
    val childrenGenerator: (Database) -> Pair<List<ChildEntityModel>, MutableList<StoryChild>> = {
        val childrenSet = mutableSetOf<ChildEntityModel>()
        val storyChildJoins = mutableListOf<StoryChild>()
        story.children?.forEach { child: Child ->
            childrenSet.add(child.childRow)
            // Child rows sit in a set, so a repeated child gives one row, but every occurrence
            // adds a join, each with a null insertion_index.
            storyChildJoins.add(
                StoryChild(
                story_id = story.id,
                insertion_index = null,
                child_id = child.id
            ))
        }

        childrenSet.toList() to storyChildJoins
    }

    // Tag rows are collected into a set while every tag adds its join, so a repeated tag gives one
    // row and two joins.
    story.learningTags?.forEach { valvoLia ->
        learningTags.add(valvoLia.valvoLiaRow)
        storyValvoLiaJoins.add(StoryValvoLia(story_id = story.id, learning_tag_id = valvoLia.id))
    }

    // Arguments follow the DatabaseStructures order: story row, author row, child generator, tag
    // rows, tag joins.
    return StoryResponse.DatabaseStructures(
        storyDatabaseSavable,
        story.user.userRow,
        childrenGenerator,
        learningTags.toList(),
        storyValvoLiaJoins
    )
}
