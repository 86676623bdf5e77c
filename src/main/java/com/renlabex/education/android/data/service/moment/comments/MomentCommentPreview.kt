/*
 * A comment preview that can also be resolved to a moment comment descriptor.
 */
package com.renlabex.education.android.data.service.moment.comments

import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptorConvertible
import com.renlabex.education.android.data.service.comments.CommentPreview

interface MomentCommentPreview : CommentPreview, MomentCommentDescriptorConvertible
