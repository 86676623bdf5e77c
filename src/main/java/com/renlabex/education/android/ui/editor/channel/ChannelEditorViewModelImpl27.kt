/*
 * Turns each editor type into a one-shot stream of the current channel descriptor, read from the
 * first editor service emitted, with the lookup delegated to ChannelEditorViewModelImpl271.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Maps the given editor type to the channel descriptor of the current editor service.
 */
internal class ChannelEditorViewModelImpl27(
    private val editorServiceObservable: Observable<ChannelPostsEditorService>
) : Function<ChannelPostsEditorType, ObservableSource<out ChannelDescriptor>> {
    /**
     * take(1) limits this to one service, and ChannelEditorViewModelImpl271 also takes one
     * preview, so each call emits at most one descriptor.
     */
    override fun apply(it: ChannelPostsEditorType): ObservableSource<out ChannelDescriptor> = editorServiceObservable
        .take(1)
        .flatMap(ChannelEditorViewModelImpl271)
}
