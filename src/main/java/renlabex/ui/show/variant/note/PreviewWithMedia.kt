/*
 * For a given media preview, reads the current note detail once and emits the preview paired with
 * all media previews across the note's elements.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.note.show.NotesShowService

class PreviewWithMedia(private val notesShowService: NotesShowService) : Function<MediumPreview, ObservableSource<Pair<MediumPreview, List<MediumPreview>>>> {
    override fun apply(preview: MediumPreview): ObservableSource<Pair<MediumPreview, List<MediumPreview>>> {
        // take(1) uses only the first detail emitted, so later updates don't re-emit. An absent
        // detail yields an empty media list rather than no emission.
        return notesShowService.noteDetailObservable
                .take(1)
                .map(ElementsOfDetail)
                .map(FlattenMediaPreviews)
                .map(PairWithPreview(preview))
    }
}
