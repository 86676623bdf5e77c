/*
 * Ignores its Unit trigger and returns only the next status from the preview status stream, so
 * each trigger reads one status.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.education.android.data.service.preview.StoryPreviewStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class FirstPreviewStatusMapper(
    private val previewStatusObservable: Observable<StoryPreviewStatus>
) : Function<Unit, ObservableSource<out StoryPreviewStatus>> {

    /**
     * take(1) completes after one item. If the stream never emits, the inner observable never
     * completes.
     */
    override fun apply(it: Unit) = previewStatusObservable.take(1)
}
