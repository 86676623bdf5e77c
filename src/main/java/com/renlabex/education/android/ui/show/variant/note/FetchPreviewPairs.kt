/*
 * For a chosen medium preview, collects the medium previews of all the note's story elements and
 * pairs the chosen preview with that list.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.note.show.NotesShowService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class FetchPreviewPairs(
    private val notesShowService: NotesShowService
) : Function<MediumPreview, ObservableSource<Pair<MediumPreview, List<MediumPreview>>>> {
    override fun apply(preview: MediumPreview): ObservableSource<Pair<MediumPreview, List<MediumPreview>>> {
        // take(1) uses only the first detail emitted and then completes. An absent detail gives an
        // empty list rather than no emission, and unlike CommentMediaPairs nothing filters the
        // list.
        return notesShowService.noteDetailObservable
            .take(1)
            .map(DetailElements)
            .map(MediumPreviewsOfElements)
            .map(PairWithPreview(preview))
    }
}
