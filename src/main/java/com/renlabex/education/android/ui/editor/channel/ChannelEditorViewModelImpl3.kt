/*
 * Exposes the editor type from a service's detail service as an Observable, so it fits operators
 * that expect an ObservableSource.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorType
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Returns the editor type.
 */
internal object ChannelEditorViewModelImpl3 :
    Function<ChannelPostsEditorService, ObservableSource<out ChannelPostsEditorType>> {
    /**
     * Converting the Single gives an Observable that emits the one type and completes, or passes
     * on the Single's error.
     */
    override fun apply(it: ChannelPostsEditorService): ObservableSource<out ChannelPostsEditorType> = it
        .detailService
        .typeSingle
        .toObservable()
}
