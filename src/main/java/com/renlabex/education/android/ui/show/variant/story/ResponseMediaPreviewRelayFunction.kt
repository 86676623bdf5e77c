/*
 * Callback bound to one comment that pushes a requested media preview, paired with that comment's
 * descriptor, into a shared relay.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview

internal class ResponseMediaPreviewRelayFunction(
    private val responseMediaPreviewRequestPartialRelay: PublishRelay<Pair<StoryCommentDescriptor, MediumPreview>>,
    private val descriptor: StoryCommentDescriptor
) : (MediumPreview) -> Unit {

    /**
     * A PublishRelay keeps nothing, so a preview accepted while no one is subscribed is lost.
     */
    override fun invoke(mediumPreview: MediumPreview) {
        val payload = descriptor to mediumPreview
        responseMediaPreviewRequestPartialRelay.accept(payload)
    }

}
