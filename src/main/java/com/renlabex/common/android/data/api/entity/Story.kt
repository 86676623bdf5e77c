/*
 * Story is the Gson-mapped API form of a story, and the extension functions below turn it into row
 * objects for the local database. showDatabaseStructures builds the story row through
 * generateStorySavable, the author's user row, learning-tag rows with join rows that link the
 * story id to each tag id, and a generator for child rows and their joins.
 * StoryResponse.databaseStructures only forwards to the story it wraps.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.model.entity.Child
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.model.entity.User
import java.util.Date
import child.data.Child
import com.renlabex.common.android.data.persistence.database.entity.StoryRowContext
import com.renlabex.common.android.data.persistence.database.entity.generateStorySavable
import story.data.StoryChild
import story.data.StoryValvoLia

/**
 * The nullable fields may be absent from the payload; displaySubtitle, user and the three dates
 * are declared non-null.
 */
data class Story(
    val id: String,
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
    val likes: Likes?,
    @SerializedName("prompted_responses") val promptedResponses: PromptedResponses?,
    val date: Date,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("updated_at") val updatedAt: Date,
    @SerializedName("shared_education_contributors") val sharedEducationContributors: List<CentreTeacher>?,
    @SerializedName("has_collaboration") val hasCollaboration: Boolean?
)

/**
 * saveCounts only reaches the row context handed to generateStorySavable.
 */
fun Story.showDatabaseStructures(saveCounts: Boolean = true): StoryResponse.DatabaseStructures {
    val savable = generateStorySavable(StoryRowContext.Show(saveCounts), this)

    /**
     * The set keeps one row among tag rows that compare equal, while the join list gets one entry
     * per tag; two equal tags give one tag row and two joins.
     */
    val valvoLiaRows = mutableSetOf<valvoLia.data.ValvoLia>()
    val storyValvoLiaRows = mutableListOf<StoryValvoLia>()

    learningTags?.forEach {
        valvoLiaRows.add(it.getValvoLiaRow())
        storyValvoLiaRows.add(StoryValvoLia(id, it.id))
    }

    /**
     * Child and story-child rows are built each time the caller invokes childrenGenerator, not
     * when this method runs.
     */
    return StoryResponse.DatabaseStructures(
            story = savable,
            user = user.getUserRow(),
            childrenGenerator = { db ->
                val childRows = mutableSetOf<Child>()
                val storyChildRows = mutableListOf<StoryChild>()

                children?.forEach {
                    // Child rows collapse in a set the same way as tag rows, while each child
                    // still gets its own join.
                    childRows.add(it.getChildRow())
                    storyChildRows.add(StoryChild(id, it.id(), null))
                }

                Pair(childRows.toList(), storyChildRows)
            },
            learningTags = valvoLiaRows.toList(),
            storyValvoLiaJoins = storyValvoLiaRows
    )
}

/**
 * The default of true matches the one on showDatabaseStructures.
 */
fun StoryResponse.databaseStructures(saveCounts: Boolean = true): StoryResponse.DatabaseStructures =
        story.showDatabaseStructures(saveCounts)
