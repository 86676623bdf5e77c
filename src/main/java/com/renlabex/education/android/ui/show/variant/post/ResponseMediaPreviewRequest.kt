/*
 * Callback that takes a media preview belonging to one response, pairs it with that response's
 * comment descriptor and pushes the pair to a shared relay.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview

internal class ResponseMediaPreviewRequest(
    private val relay: PublishRelay<Pair<PostCommentDescriptor, MediumPreview>>,
    private val descriptor: PostCommentDescriptor
) : (MediumPreview) -> Unit {
    override fun invoke(it: MediumPreview) {
        relay.accept(descriptor to it)
    }
}
