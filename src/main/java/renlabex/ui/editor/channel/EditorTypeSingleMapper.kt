/*
 * Maps an editor service to its detail service's editor type Single, unchanged, for
 * Single-returning steps such as flatMapSingle.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorType

internal object EditorTypeSingleMapper : Function<ChannelPostsEditorService, SingleSource<out ChannelPostsEditorType>> {

    override fun apply(
        editorService: ChannelPostsEditorService
    ): SingleSource<out ChannelPostsEditorType> =
        editorService.detailService.typeSingle
}
