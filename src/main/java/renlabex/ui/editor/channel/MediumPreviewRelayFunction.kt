/*
 * Kotlin function adapter that pushes each string and preview pair into the given publish relay,
 * feeding callbacks into Rx.
 */
package renlabex.ui.editor.channel

import com.jakewharton.rxrelay3.PublishRelay
import renlabex.data.service.media.MediumPreview

internal class MediumPreviewRelayFunction(
    private val relay: PublishRelay<Pair<String, MediumPreview>>
) : Function1<Pair<String, MediumPreview>, Unit> {

    override fun invoke(mediumPreview: Pair<String, MediumPreview>) {
        relay.accept(mediumPreview)
    }
}
