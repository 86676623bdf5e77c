/*
 * Turns an editor service into a stream of the diff ids of its focused element. Unlike the media
 * mappers it has no take(1L), so it keeps emitting as focus changes.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.utility.extension.rx.filterNull

object FocusedDiffIdObservableMapper : Function<ChannelPostsEditorService, ObservableSource<out Any>> {
    override fun apply(editorService: ChannelPostsEditorService): ObservableSource<out Any>
            = editorService.contentService.focusedElementObservable
            .filterNull()
            .map(DiffIdMapper)
}
