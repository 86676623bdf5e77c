/*
 * Joins the general comment preview contract with a story comment descriptor, adding no members of
 * its own.
 */
package com.renlabex.education.android.data.service.story.entity.comments

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptorConvertible
import com.renlabex.education.android.data.service.comments.CommentPreview

interface StoryCommentPreview : CommentPreview, StoryCommentDescriptorConvertible
