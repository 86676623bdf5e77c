/*
 * Given a list of preparations, takes the editor service once and routes through
 * MediaServiceFlatMap. It mirrors PreparationsFlatMap, but the Triple holds the media service and
 * a possibly null focused descriptor.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class PreparationsMediaFlatMap(private val editorServiceObservable: Observable<StoriesEditorService>) :
    Function<List<UriPreparation>,
            ObservableSource<out Triple<StoriesEditorMediaService, List<UriPreparation>, StoriesEditorElementDescriptor?>>> {

    /**
     * The first service emission alone is used, so each list yields at most one Triple. It yields
     * none if the service observable completes without emitting.
     */
    override fun apply(preparations: List<UriPreparation>): ObservableSource<out Triple<StoriesEditorMediaService, List<UriPreparation>, StoriesEditorElementDescriptor?>> =
        editorServiceObservable
            .take(1L)
            .flatMap(MediaServiceFlatMap(preparations))
}
