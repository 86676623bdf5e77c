/*
 * For each Unit trigger, takes an editor service from the stream and fetches its post type,
 * producing an observable of at most one type per trigger.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class UserSelectorTypeFunction(
        private val editorServiceObservable: Observable<ChannelPostsEditorService>
) : Function<Unit, ObservableSource<out ChannelPostsEditorType>> {
    /**
     * take(1) makes each trigger use only the first service delivered to the new subscription, so
     * later services never add more types. If the service stream completes empty, nothing is
     * emitted.
     */
    override fun apply(unit: Unit): ObservableSource<out ChannelPostsEditorType> =
            editorServiceObservable.take(1).flatMapSingle(UserSelectorTypeSource)
}
