package com.renlabex.education.android.ui.show.variant.note

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import kotlin.Pair

/**
 * Requests a preview of the specified media.
 *
 * @property[relay] a [PublishRelay] for emitting when preview of media is required.
 * @property[descriptor] the [NoteCommentDescriptor] of the response.
 */
internal class ResponseMediaPreviewRequester(
    private val relay: PublishRelay<Pair<NoteCommentDescriptor, MediumPreview>>,
    private val descriptor: NoteCommentDescriptor
) : (MediumPreview) -> Unit {
    /**
     * Pairs the media with this response's descriptor so one shared relay can serve every response
     * and listeners know which one asked.
     */
    override fun invoke(it: MediumPreview) {
        relay.accept(descriptor to it)
    }
}
