/*
 * Turns a list of prepared media into a media-attach triple by taking the first editor service and
 * passing it to FocusedElementFlatMapper together with that list.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Triple
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.data.service.story.editor.media.StoriesEditorMediaService

/**
 * Maps [preparations] to the descriptors. Preparations will be attached to the corresponding media
 * element.
 */
internal class PreparationsFlatMapper(
    private val editorServiceObservable: Observable<StoriesEditorService>
) : Function<List<UriPreparation>, ObservableSource<out Triple<StoriesEditorMediaService, List<UriPreparation>, StoriesEditorElementDescriptor?>>> {

    /**
     * Each list triggers one lookup on the first available editor service, so the result depends
     * on which element is focused at that point.
     */
    override fun apply(preparations: List<UriPreparation>) =
        editorServiceObservable
            .take(1)
            .flatMap(FocusedElementFlatMapper(preparations))
}
