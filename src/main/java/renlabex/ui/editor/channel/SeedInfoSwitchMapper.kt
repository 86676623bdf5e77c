/*
 * Converts an editor service's single for its selected seed info into an Observable, so
 * SeedInfoFlatMapper can switchMap onto it.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorSelectedSeedInfo

object SeedInfoSwitchMapper : Function<ChannelPostsEditorService, ObservableSource<out ChannelPostsEditorSelectedSeedInfo>> {
    override fun apply(service: ChannelPostsEditorService)
            : ObservableSource<out ChannelPostsEditorSelectedSeedInfo>
            = service.detailService.channelSelectedSeedInfoSingle.toObservable()
}
