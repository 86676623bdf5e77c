/*
 * Forwards each list of URI preparations, including an empty one, into a PublishRelay, which
 * delivers only to observers subscribed at that moment and keeps nothing for later ones.
 */
package com.renlabex.education.android.ui.editor.channel

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.UriPreparation

/**
 * Pass the URI preparations through to the relay.
 */
internal class ChannelEditorViewModelImplContentCellsObservable111(
    private val relay: PublishRelay<List<UriPreparation>>
) : (List<UriPreparation>) -> Unit {
    override fun invoke(uriPreparations: List<UriPreparation>) {
        relay.accept(uriPreparations)
    }
}
