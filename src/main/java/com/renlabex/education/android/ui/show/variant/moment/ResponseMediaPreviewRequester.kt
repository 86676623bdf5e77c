/*
 * Callback bound to one comment. It forwards each requested medium preview to a shared publish
 * relay, tagged with that comment's descriptor, so one relay can serve requests from all
 * responses.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import kotlin.Pair

internal class ResponseMediaPreviewRequester(
        private val responseMediaPreviewRequestPartialRelay: PublishRelay<Pair<MomentCommentDescriptor, MediumPreview>>,
        private val descriptor: MomentCommentDescriptor) : (MediumPreview) -> Unit {
    override fun invoke(it: MediumPreview) {
        // A PublishRelay delivers only to current subscribers, so a request made while nothing is
        // subscribed is lost.
        responseMediaPreviewRequestPartialRelay.accept(descriptor to it)
    }
}
