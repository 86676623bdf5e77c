package renlabex.data.persistence.database.entity

import story.data.Story as DataStory
import renlabex.data.api.entity.Story

/**
 * Captures the story now and returns a writer; choice of query decides which columns get
 * overwritten.
 */
fun StoryRowContext.generateStorySavable(story: Story): DatabaseSavable =
  when (this) {
    is StoryRowContext.Index ->
      DatabaseSavable {
        // Missing counts are stored as 0, not null, so an absent viewsCount becomes 0 views.
        it.storyQueries.insertPreviewFromIndex(
          id = story.id,
          centre_id = centre.id,
          user_id = story.user.id,
          title = story.title,
          one_liner = story.displaySubtitle,
          excerpt = story.excerpt,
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
          has_collaboration = story.hasCollaboration,
        )
      }
    is StoryRowContext.Show -> {
      // saveCounts false keeps existing likes, likes_count, comments_count and views_count by
      // using an insert that omits them.
      if (this.saveCounts) {
        DatabaseSavable {
          // Full row insert: media and file_uploads are both filled from story.media.
          it.storyQueries.insert(
            story =
              DataStory(
                id = story.id,
                group_id = story.groupId,
                user_id = story.user.id,
                title = story.title,
                one_liner = story.displaySubtitle,
                excerpt = story.excerpt,
                content = story.content,
                media = story.media,
                file_uploads = story.media,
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
          // Omits media as well as counts and likes, so only file_uploads receives story.media.
          it.storyQueries.insertNoSaveCounts(
            id = story.id,
            group_id = story.groupId,
            user_id = story.user.id,
            title = story.title,
            one_liner = story.displaySubtitle,
            excerpt = story.excerpt,
            content = story.content,
            file_uploads = story.media,
            status = story.status,
            permissions = story.permissions,
            date = story.date,
            created_at = story.createdAt,
            updated_at = story.updatedAt,
            shared_education_contributors = story.sharedEducationContributors,
            has_collaboration = story.hasCollaboration,
          )
        }
      }
    }
    is StoryRowContext.DraftsOrPending ->
      DatabaseSavable {
        // Also omits content, so an existing row's content is not written by this query.
        it.storyQueries.insertDraftsOrPending(
          id = story.id,
          group_id = story.groupId,
          user_id = story.user.id,
          title = story.title,
          one_liner = story.displaySubtitle,
          excerpt = story.excerpt,
          file_uploads = story.media,
          status = story.status,
          permissions = story.permissions,
          date = story.date,
          created_at = story.createdAt,
          updated_at = story.updatedAt,
          shared_education_contributors = story.sharedEducationContributors,
          has_collaboration = story.hasCollaboration,
        )
      }
  }
