/*
 * Pushes each medium preview into a PublishRelay, which delivers it only to current subscribers
 * and never as a terminal event.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediumPreview

internal class MediumPreviewRelayConsumer(

    private val relay: PublishRelay<MediumPreview>
) : (MediumPreview) -> Unit {

    override fun invoke(preview: MediumPreview) = relay.accept(preview)
}
