/*
 * Lifecycle events for a locally created moment comment, each carrying the descriptor of the
 * comment it concerns. The show-comments service maps request-service events into Enqueued,
 * Uploaded and Error.
 */
package com.renlabex.education.android.data.service.moment.comments

import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptor
import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptorConvertible

sealed class MomentCommentStateChangeInfo : MomentCommentDescriptorConvertible {

    /**
     * Each subclass must supply the descriptor as a constructor property, so it takes part in
     * data-class equality.
     */
    abstract override val momentCommentDescriptor: MomentCommentDescriptor

    data class Enqueued(override val momentCommentDescriptor: MomentCommentDescriptor)
        : MomentCommentStateChangeInfo()

    data class Uploaded(override val momentCommentDescriptor: MomentCommentDescriptor)
        : MomentCommentStateChangeInfo()

    data class Error(override val momentCommentDescriptor: MomentCommentDescriptor)
        : MomentCommentStateChangeInfo()

    data class Retried(override val momentCommentDescriptor: MomentCommentDescriptor)
        : MomentCommentStateChangeInfo()

}
