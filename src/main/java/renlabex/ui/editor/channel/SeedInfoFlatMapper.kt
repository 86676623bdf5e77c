/*
 * Fetches the selected seed info of the first available editor service each time an editor type
 * arrives, delegating the lookup to SeedInfoSwitchMapper.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorSelectedSeedInfo
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorType

class SeedInfoFlatMapper(
    private val editorServiceObservable: Observable<ChannelPostsEditorService>
) : Function<ChannelPostsEditorType, ObservableSource<out ChannelPostsEditorSelectedSeedInfo>> {
    /**
     * The editor type only triggers the lookup and its value is not read, so every type leads to
     * the same query. With take(1L), switchMap runs at most one lookup per call.
     */
    override fun apply(@Suppress("UNUSED_PARAMETER") editorType: ChannelPostsEditorType)
            : ObservableSource<out ChannelPostsEditorSelectedSeedInfo>
            = editorServiceObservable
        .take(1L)
        .switchMap(SeedInfoSwitchMapper)
}
