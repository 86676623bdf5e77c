/*
 * Reads the currently focused element from a given editor service and packs it, with that
 * service's media service and a fixed preparation list, into a triple for attaching media.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Triple
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.data.service.story.editor.media.StoriesEditorMediaService

/**
 * Maps [editorService] to the focused element media service observable. Preparations will be
 * attached to that focused element.
 */
internal class FocusedElementFlatMapper(
    private val preparations: List<UriPreparation>
) : Function<StoriesEditorService, ObservableSource<out Triple<StoriesEditorMediaService, List<UriPreparation>, StoriesEditorElementDescriptor?>>> {

    /**
     * take(1) uses only the focus at that moment, so later focus changes do not re-emit a triple
     * for the same preparations.
     */
    override fun apply(editorService: StoriesEditorService) =
        editorService
            .contentService
            .focusedElementObservable
            .take(1)
            .map(PreparedMediaTripleMapper(editorService, preparations))
}
