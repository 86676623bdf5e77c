/*
 * Bridges a two-argument callback to a relay that carries one value by packing the element
 * descriptor and the flag into a Pair.
 */
package com.renlabex.education.android.ui.editor.channel

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import kotlin.Pair

/**
 * Pass the element descriptor and flag through to the replace media relay.
 */
internal class ChannelEditorViewModelImplContentCellsObservable113(
    private val replaceMediaRelay: PublishRelay<Pair<ChannelPostsEditorElementDescriptor, Boolean>>
) : (ChannelPostsEditorElementDescriptor, Boolean) -> Unit {
    override fun invoke(descriptor: ChannelPostsEditorElementDescriptor, flag: Boolean) {
        // Relay subscribers read the descriptor as first and the flag as second; values sent while
        // no one is subscribed are dropped.
        replaceMediaRelay.accept(Pair(descriptor, flag))
    }
}
