/*
 * Joins a generic comment preview with conversion to a post comment descriptor, adding no members
 * of its own.
 */
package com.renlabex.education.android.data.service.feature.messages.entity

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptorConvertible
import com.renlabex.education.android.data.service.comments.CommentPreview

interface ChannelPostCommentPreview : CommentPreview, PostCommentDescriptorConvertible
