/*
 * Entry step for attaching picked media: given a list of preparations, it takes the editor service
 * once. It then flat-maps into FocusedElementPreparationsFlatMap, which adds the focused element.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class PreparationsFlatMap(private val editorServiceObservable: Observable<StoriesEditorService>) :
    Function<List<UriPreparation>,
            ObservableSource<out Triple<StoriesEditorService, List<UriPreparation>, StoriesEditorElementDescriptor>>> {

    /**
     * take(1) stops the same list from being re-bundled for every later service emission. Together
     * with the inner take(1) on focus, the result completes after at most one Triple.
     */
    override fun apply(preparations: List<UriPreparation>): ObservableSource<out Triple<StoriesEditorService, List<UriPreparation>, StoriesEditorElementDescriptor>> =
        editorServiceObservable
            .take(1L)
            .flatMap(FocusedElementPreparationsFlatMap(preparations))
}
