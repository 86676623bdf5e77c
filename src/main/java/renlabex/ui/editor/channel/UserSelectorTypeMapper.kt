/*
 * On each trigger, looks up an editor type from the editor service stream for the user selector.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import kotlin.Unit

import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorType

internal class UserSelectorTypeMapper(
    private val editorServiceObservable: Observable<ChannelPostsEditorService>
) : Function<Unit, ObservableSource<out ChannelPostsEditorType>> {

    override fun apply(it: Unit): ObservableSource<out ChannelPostsEditorType> {
        // take(1) limits each trigger to the first service the stream emits after subscription, so
        // exactly one type lookup runs per trigger. If the service stream completes empty, nothing
        // is emitted.
        return editorServiceObservable
            .take(1)
            .flatMapSingle(UserSelectorServiceToTypeSingle)
    }
}
