/*
 * Public contract for one moment's comments: shared show-comments operations keyed by
 * MomentCommentDescriptor, plus state events and an item count.
 */
package renlabex.data.service.moment.comments

import renlabex.data.service.CountableService
import renlabex.data.service.comments.ShowCommentsService
import renlabex.data.service.feature.moment.entity.MomentCommentDescriptor

interface MomentsShowCommentsService :
  ShowCommentsService<MomentCommentDescriptor, MomentCommentStateChangeInfo>,
  CountableService
