/*
 * Forwards each string and medium preview pair passed to the callback into the relay, so
 * callback-based code can feed an Rx stream.
 */
package com.renlabex.education.android.ui.editor.note

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediumPreview
import kotlin.jvm.functions.Function1

internal class MediumPreviewRelayAccept(
    private val receiver: PublishRelay<Pair<String, MediumPreview>>
) : Function1<Pair<String, MediumPreview>, Unit> {

    override fun invoke(preview: Pair<String, MediumPreview>) {
        receiver.accept(preview)
    }

}
