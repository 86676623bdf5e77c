/*
 * For a list of URI preparations, emits a triple of the current editor's media service, the same
 * list and an optional focused element descriptor. apply reads only the first editor service, and
 * PreparedFocusedElementMapper then reads only the first focused element, so each call emits at
 * most one triple and then completes.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaService

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import kotlin.Triple

internal class PreparationsFlatMapper(
    private val editorServiceObservable: Observable<StoriesEditorService>
) : Function<List<UriPreparation>, ObservableSource<out Triple<StoriesEditorMediaService, List<UriPreparation>, StoriesEditorElementDescriptor?>>> {
    override fun apply(preparations: List<UriPreparation>): ObservableSource<out Triple<StoriesEditorMediaService, List<UriPreparation>, StoriesEditorElementDescriptor?>> {
        return editorServiceObservable
            .take(1)
            .flatMap(PreparedFocusedElementMapper(preparations))
    }
}
