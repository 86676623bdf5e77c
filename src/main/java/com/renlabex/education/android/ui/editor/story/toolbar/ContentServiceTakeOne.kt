/*
 * On each trigger, subscribes anew to the stored content service stream and takes only its first
 * item, so a flatMap over Unit events yields at most one service per event.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ContentServiceTakeOne(
    private val contentServiceObservable: Observable<StoriesEditorContentService>
) : Function<Unit, ObservableSource<out StoriesEditorContentService>> {
    override fun apply(unit: Unit): ObservableSource<out StoriesEditorContentService> {
        return contentServiceObservable.take(1)
    }
}
