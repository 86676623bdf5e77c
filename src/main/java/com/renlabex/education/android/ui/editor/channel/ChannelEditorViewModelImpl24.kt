/*
 * Builds, for each incoming editor type, a stream of the selected seed info taken from the editor
 * service. Only the first service the shared service observable emits is used, and the seed lookup
 * itself is delegated to ChannelEditorViewModelImpl241.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorSelectedSeedInfo
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Switches to the selected seed info of the current editor service.
 */
internal class ChannelEditorViewModelImpl24(
    private val editorServiceObservable: Observable<ChannelPostsEditorService>
) : Function<ChannelPostsEditorType, ObservableSource<out ChannelPostsEditorSelectedSeedInfo>> {
    /**
     * take(1) gives switchMap at most one inner source, so nothing is ever switched away, and the
     * result ends when that inner source ends.
     */
    override fun apply(it: ChannelPostsEditorType): ObservableSource<out ChannelPostsEditorSelectedSeedInfo> = editorServiceObservable
        .take(1)
        .switchMap(ChannelEditorViewModelImpl241)
}
