/*
 * Pairs a story comment with the preview row of a user as one immutable value.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import story.data.StoryComment

data class StoryCommentRequestInfo(val comment: StoryComment, val user: UserPreviewRow)
