/*
 * Yields, per Unit trigger, the current editor service wrapped in Optional, or an empty Optional
 * if none is ready. This is the same logic as the first input of CanSubmitSource.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Unit

/**
 * The empty value is posted through the main-thread scheduler, so it arrives after any service
 * emitted synchronously on subscription. take(1) keeps whichever arrives first and completes.
 */
private class ServiceOptionalSource(
    private val editorServiceObservable: Observable<ChannelPostsEditorService>
) : Function<Unit, ObservableSource<Optional<ChannelPostsEditorService>>> {

    // Falls back to an empty value when no editor service has been emitted yet
    override fun apply(unit: Unit) =
        Observable
            .merge(
                editorServiceObservable.map(ChannelPostsEditorService::toOptional),
                Observable
                    .just(Optional.empty<ChannelPostsEditorService>())
                    .observeOn(AndroidSchedulers.mainThread())
            )
            .take(1)
}
