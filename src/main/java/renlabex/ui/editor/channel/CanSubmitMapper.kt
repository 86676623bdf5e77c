/*
 * Maps an editor service to its detail service's stream of whether the post can be submitted, so
 * it can serve as a flatMap step.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService

internal object CanSubmitMapper : Function<ChannelPostsEditorService, ObservableSource<out Boolean>> {

    override fun apply(
        editorService: ChannelPostsEditorService
    ): ObservableSource<out Boolean> =
        editorService.detailService.canSubmitObservable
}
