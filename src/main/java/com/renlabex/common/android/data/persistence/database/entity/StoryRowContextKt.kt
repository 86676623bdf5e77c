/*
 * Maps an API Story to a deferred database write for each StoryRowContext. Each variant calls its
 * own query with the subset of fields that its payload carries. The returned savable captures both
 * the story and the context and reads them only when save receives a Database. Because this when
 * is used as an expression over a sealed class, it must cover every variant. Index,
 * DraftsOrPending and Show differ in which of groupId, content, centre and the counts they write.
 */
@file:JvmName("StoryRowContextKt")

package com.renlabex.common.android.data.persistence.database.entity

import com.renlabex.common.android.data.api.entity.Story
import story.data.Story as DbStory

fun StoryRowContext.generateStorySavable(story: Story): DatabaseSavable {
    return when (this) {
        is StoryRowContext.Index -> DatabaseSavable {
            // Inside the savable, this is still the smart-cast Index context, so the centre id
            // comes from the context rather than from the story, and groupId and content are not
            // written. Missing counts become 0; for example, a null viewsCount is saved as 0L.
            it.storyQueries.insertPreviewFromIndex(
                id = story.id,
                centreId = this.centre.id,
                userId = story.user.id(),
                title = story.title,
                displaySubtitle = story.displaySubtitle,
                excerpt = story.excerpt,
                media = story.media,
                status = story.status,
                likesCount = story.likesCount?.toLong() ?: 0L,
                commentsCount = story.commentsCount?.toLong() ?: 0L,
                viewsCount = story.viewsCount?.toLong() ?: 0L,
                permissions = story.permissions,
                date = story.date,
                createdAt = story.createdAt,
                updatedAt = story.updatedAt,
                sharedEducationContributors = story.sharedEducationContributors,
                hasCollaboration = story.hasCollaboration,
            )
        }
        StoryRowContext.DraftsOrPending -> DatabaseSavable {
            // Drafts and pending stories write groupId but no counts, centre or content.
            it.storyQueries.insertDraftsOrPending(
                id = story.id,
                groupId = story.groupId,
                userId = story.user.id(),
                title = story.title,
                displaySubtitle = story.displaySubtitle,
                excerpt = story.excerpt,
                media = story.media,
                status = story.status,
                permissions = story.permissions,
                date = story.date,
                createdAt = story.createdAt,
                updatedAt = story.updatedAt,
                sharedEducationContributors = story.sharedEducationContributors,
                hasCollaboration = story.hasCollaboration,
            )
        }
        is StoryRowContext.Show -> DatabaseSavable {
            // With saveCounts true, the whole row is written through the generated DbStory class.
            // Null counts are stored as 0, and renderedMedia is filled from the same media as
            // media.
            if (this.saveCounts) {
                it.storyQueries.insert(
                    story = DbStory(
                        id = story.id,
                        groupId = story.groupId,
                        userId = story.user.id(),
                        title = story.title,
                        displaySubtitle = story.displaySubtitle,
                        excerpt = story.excerpt,
                        content = story.content,
                        media = story.media,
                        renderedMedia = story.media,
                        status = story.status,
                        likesCount = story.likesCount?.toLong() ?: 0L,
                        commentsCount = story.commentsCount?.toLong() ?: 0L,
                        viewsCount = story.viewsCount?.toLong() ?: 0L,
                        permissions = story.permissions,
                        date = story.date,
                        createdAt = story.createdAt,
                        updatedAt = story.updatedAt,
                        sharedEducationContributors = story.sharedEducationContributors,
                        hasCollaboration = story.hasCollaboration,
                    )
                )
            } else {
                // Without saveCounts, the counts and renderedMedia are left out of this insert, so
                // none of them are taken from this story.
                it.storyQueries.insertNoSaveCounts(
                    id = story.id,
                    groupId = story.groupId,
                    userId = story.user.id(),
                    title = story.title,
                    displaySubtitle = story.displaySubtitle,
                    excerpt = story.excerpt,
                    content = story.content,
                    media = story.media,
                    status = story.status,
                    permissions = story.permissions,
                    date = story.date,
                    createdAt = story.createdAt,
                    updatedAt = story.updatedAt,
                    sharedEducationContributors = story.sharedEducationContributors,
                    hasCollaboration = story.hasCollaboration,
                )
            }
        }
    }
}
