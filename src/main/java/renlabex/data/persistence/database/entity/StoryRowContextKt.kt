/*
 * Maps an API story to a deferred database write, with the insert query chosen by the row context:
 * index, show with or without counts, or drafts and pending. Each branch captures the story in a
 * DatabaseSavable lambda, so the query runs only when save is called with a database. The branches
 * differ in which columns they pass. Only the index branch takes the centre id from the context
 * rather than from story.groupId.
 */
package renlabex.data.persistence.database.entity

import story.data.Story as DataStory
import renlabex.data.api.entity.Story

/**
 * Every call returns a new savable, and calling its save more than once repeats the same insert.
 */
fun StoryRowContext.generateStorySavable(story: Story): DatabaseSavable =
  when (this) {
    is StoryRowContext.Index ->
      DatabaseSavable {
        // Index rows store media as previewMedia and default a missing likes, comments or views
        // count to 0, so a story with a null commentsCount is saved with 0.
        it.storyQueries.insertPreviewFromIndex(
          id = story.id,
          centreId = centre.id,
          userId = story.user.id,
          title = story.title,
          displaySubtitle = story.displaySubtitle,
          excerpt = story.excerpt,
          previewMedia = story.media,
          status = story.status,
          likes = story.likes,
          likesCount = story.likesCount?.toLong() ?: 0,
          commentsCount = story.commentsCount?.toLong() ?: 0,
          viewsCount = story.viewsCount?.toLong() ?: 0,
          permissions = story.permissions,
          date = story.date,
          createdAt = story.createdAt,
          updatedAt = story.updatedAt,
          sharedEducationContributors = story.sharedEducationContributors,
          hasCollaboration = story.hasCollaboration,
        )
      }
    is StoryRowContext.Show -> {
      // saveCounts chooses between a full row insert that writes likes and all three counts and a
      // query call that passes none of them.
      if (this.saveCounts) {
        DatabaseSavable {
          // Full row insert: preview_media and media are both filled from story.media.
          it.storyQueries.insert(
            story =
              DataStory(
                id = story.id,
                centre_id = story.groupId,
                user_id = story.user.id,
                title = story.title,
                display_subtitle = story.displaySubtitle,
                excerpt = story.excerpt,
                content = story.content,
                preview_media = story.media,
                media = story.media,
                status = story.status,
                likes = story.likes,
                likes_count = story.likesCount?.toLong() ?: 0,
                comments_count = story.commentsCount?.toLong() ?: 0,
                views_count = story.viewsCount?.toLong() ?: 0,
                permissions = story.permissions,
                date = story.date,
                created_at = story.createdAt,
                updated_at = story.updatedAt,
                shared_education_contributors = story.sharedEducationContributors,
                has_collaboration = story.hasCollaboration
              )
          )
        }
      } else {
        DatabaseSavable {
          // Omits preview_media as well as counts and likes, so only media receives story.media.
          it.storyQueries.insertNoSaveCounts(
            id = story.id,
            centreId = story.groupId,
            userId = story.user.id,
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
    is StoryRowContext.DraftsOrPending ->
      DatabaseSavable {
        // Drafts and pending rows pass media as previewMedia and send no likes, counts, content or
        // full media. The centre id comes from story.groupId.
        it.storyQueries.insertDraftsOrPending(
          id = story.id,
          centreId = story.groupId,
          userId = story.user.id,
          title = story.title,
          displaySubtitle = story.displaySubtitle,
          excerpt = story.excerpt,
          previewMedia = story.media,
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
