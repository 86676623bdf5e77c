/*
 * Maps an editor service to the Single holding its post type from the detail service.
 * UserSelectorTypeFunction runs this step through flatMapSingle after take(1).
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorType
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal object UserSelectorTypeSource : Function<ChannelPostsEditorService, SingleSource<out ChannelPostsEditorType>> {
    override fun apply(it: ChannelPostsEditorService) = it.detailService.typeSingle
}
