/*
 * Maps an editor service to its detail service's selected seed info. It converts the Single to an
 * Observable so the result fits Observable-returning operators, and it emits one value or an
 * error, then completes.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorSelectedSeedInfo
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

private object SeedInfoSource :
    Function<ChannelPostsEditorService, ObservableSource<out ChannelPostsEditorSelectedSeedInfo>> {
    override fun apply(it: ChannelPostsEditorService): ObservableSource<ChannelPostsEditorSelectedSeedInfo> {
        return it.detailService
            .channelSelectedSeedInfoSingle
            .toObservable()
    }
}
