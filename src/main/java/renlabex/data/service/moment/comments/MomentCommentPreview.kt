/*
 * Joins the generic comment preview with conversion to a moment comment descriptor.
 */
package renlabex.data.service.moment.comments

import renlabex.data.service.comments.CommentPreview
import renlabex.data.service.feature.moment.entity.MomentCommentDescriptorConvertible

interface MomentCommentPreview :
  CommentPreview,
  MomentCommentDescriptorConvertible
