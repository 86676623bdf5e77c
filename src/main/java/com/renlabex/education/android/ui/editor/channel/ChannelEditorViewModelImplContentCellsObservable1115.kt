/*
 * Forwards each pair of string and medium preview into a PublishRelay; observers that subscribe
 * afterwards never receive it, because the relay keeps no values.
 */
package com.renlabex.education.android.ui.editor.channel

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediumPreview
import kotlin.Pair

/**
 * Pass the media through.
 */
internal class ChannelEditorViewModelImplContentCellsObservable1115(
    private val relay: PublishRelay<Pair<String, MediumPreview>>
) : (Pair<String, MediumPreview>) -> Unit {
    override fun invoke(media: Pair<String, MediumPreview>) {
        relay.accept(media)
    }
}
