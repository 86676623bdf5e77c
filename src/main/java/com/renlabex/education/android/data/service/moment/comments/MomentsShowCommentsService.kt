/*
 * Specialises the generic show-comments contract to moment comment descriptors and their
 * state-change events, and adds an item count.
 */
package com.renlabex.education.android.data.service.moment.comments

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptor
import com.renlabex.education.android.data.service.comments.ShowCommentsService

interface MomentsShowCommentsService :
    ShowCommentsService<MomentCommentDescriptor, MomentCommentStateChangeInfo>,
    CountableService
