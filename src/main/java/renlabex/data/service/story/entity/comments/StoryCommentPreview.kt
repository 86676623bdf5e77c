/*
 * Joins the general comment preview with a way to name the story comment.
 */
package renlabex.data.service.story.entity.comments

import renlabex.data.service.comments.CommentPreview
import renlabex.data.service.feature.story.comments.StoryCommentDescriptorConvertible

interface StoryCommentPreview : CommentPreview, StoryCommentDescriptorConvertible
