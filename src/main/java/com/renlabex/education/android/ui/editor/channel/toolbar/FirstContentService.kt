/*
 * Ignores its Unit trigger and returns the content service observable cut to its first value, so
 * each trigger, when flatMapped, yields at most one content service.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.education.android.data.service.feature.messages.editor.content.ChannelPostsEditorContentService

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class FirstContentService(
    private val contentServiceObservable: Observable<ChannelPostsEditorContentService>
) :
    Function<Unit, ObservableSource<out ChannelPostsEditorContentService>> {
    override fun apply(t: Unit): ObservableSource<out ChannelPostsEditorContentService> {
        return contentServiceObservable.take(1)
    }
}
