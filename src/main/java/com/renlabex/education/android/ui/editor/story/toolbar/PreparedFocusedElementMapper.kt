/*
 * Given an editor service, reads its content service's focused element and hands it to
 * FocusedElementMapper together with the service and the preparations fixed at construction,
 * yielding a triple of media service, preparations and an optional element descriptor.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaService

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import kotlin.Triple

internal class PreparedFocusedElementMapper(
    private val preparations: List<UriPreparation>
) : Function<StoriesEditorService, ObservableSource<out Triple<StoriesEditorMediaService, List<UriPreparation>, StoriesEditorElementDescriptor?>>> {
    override fun apply(editorService: StoriesEditorService): ObservableSource<out Triple<StoriesEditorMediaService, List<UriPreparation>, StoriesEditorElementDescriptor?>> {
        return editorService
            .contentService
            .focusedElementObservable
            .take(1)
            .map(FocusedElementMapper(editorService, preparations))
    }
}
