/*
 * Returns the detail service's type Single unchanged, for operators whose mapping function must
 * return a SingleSource; ChannelEditorViewModelImpl3 instead converts it to an Observable.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorType
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Get the type.
 */
internal object ChannelEditorViewModelImpl5 :
    Function<ChannelPostsEditorService, SingleSource<out ChannelPostsEditorType>> {
    override fun apply(editorService: ChannelPostsEditorService): SingleSource<out ChannelPostsEditorType> = editorService
        .detailService
        .typeSingle
}
