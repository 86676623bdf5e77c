/*
 * Maps an editor service to the Single of its post type, as a step for flatMapSingle. The logic
 * matches UserSelectorTypeSource.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorType
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal object ErrorViewModelTypeSource : Function<ChannelPostsEditorService, SingleSource<out ChannelPostsEditorType>> {
    /**
     * The Single is read from the given service's detailService on each call.
     */
    override fun apply(it: ChannelPostsEditorService) = it.detailService.typeSingle
}
