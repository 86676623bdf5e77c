/*
 * Maps an editor service to its detail service's editor type, turning the Single into an
 * Observable so it fits steps that expect an ObservableSource.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorType

internal object EditorTypeObservableMapper : Function<ChannelPostsEditorService, ObservableSource<out ChannelPostsEditorType>> {

    override fun apply(
        editorService: ChannelPostsEditorService
    ): ObservableSource<out ChannelPostsEditorType> =
        editorService.detailService.typeSingle.toObservable()
}
