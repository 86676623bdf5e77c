/*
 * Builds the stream of note destination points used once a view state arrives. It emits the note
 * type's own destination only when one is present, merged with a destination for each comment
 * state change that maps to one.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.ui.NoteShowDestinationPoint
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.compactMap
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.note.show.NoteShowType
import com.renlabex.education.android.data.service.note.show.NotesShowService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class DestinationObservableSelector(
    private val type: NoteShowType,
    private val notesShowService: NotesShowService
) : Function<ViewState, ObservableSource<out Optional<NoteShowDestinationPoint>>> {
    /**
     * The incoming view state is ignored. The fixed destination goes through
     * PresentDestinationFilter, so an empty one never emits. Comment changes go through
     * NoteCommentStateToDestination, and retried changes map to empty, which compactMap leaves
     * out.
     */
    override fun apply(it: ViewState) =
        Observable.merge(
            Observable
                .just(type.destination.toOptional())
                .filter(PresentDestinationFilter),
            notesShowService
                .commentsService
                .commentStateChangeInfoObservable
                .compactMap(NoteCommentStateToDestination)
        )
}
