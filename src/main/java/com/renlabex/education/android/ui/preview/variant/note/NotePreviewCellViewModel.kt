/*
 * Creates the preview cell model for a note by deriving an author view model from the notes
 * preview service's stream. That model pairs the preview's user with its formatted date. It is
 * passed, with the descriptor, the service and the tap callback, to a class that forwards them to
 * BasicPreviewCellViewModel.
 */
package com.renlabex.education.android.ui.preview.variant.note

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.ui.cell.AuthorViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.preview.NotesPreviewService
import com.renlabex.education.android.ui.preview.BasicPreviewCellViewModel
import com.renlabex.education.android.ui.preview.previewDateString
import com.renlabex.education.android.ui.user.UserPreviewAuthorViewModel
import io.reactivex.rxjava3.core.Observable

class NotePreviewCellViewModel(
    noteDescriptor: NoteDescriptor,
    notesPreviewService: NotesPreviewService,
    authorViewModelObservable: Observable<Optional<AuthorViewModel>>,
    _tapped: () -> Unit,
) : BasicPreviewCellViewModel<NotesPreviewService, NoteDescriptor>(
    noteDescriptor,
    notesPreviewService,
    authorViewModelObservable,
    _tapped = _tapped
)

fun NotePreviewCellViewModel(
    noteDescriptor: NoteDescriptor,
    notesPreviewService: NotesPreviewService,
    context: Context,
    _tapped: () -> Unit,
): NotePreviewCellViewModel {
    /**
     * Shared with replay so the user and date streams reuse one upstream subscription, and late
     * subscribers get the latest preview at once.
     */
    val preview = notesPreviewService.previewObservable(noteDescriptor)
        .replayingShare()
        .observeOnMain()

    val authorUserObservable = preview
        .map { it.user.toOptional() }

    /**
     * The date is formatted with the given Context only when it differs from the previous
     * preview's date.
     */
    val dateStringObservable = preview
        .map { it.date }
        .distinctUntilChanged()
        .map { previewDateString(it, context).toOptional() }

    /**
     * Emitted once and never replaced; updates to user or date flow through the inner streams
     * instead.
     */
    val authorObservable = Observable.just(
        UserPreviewAuthorViewModel(
            authorUserObservable,
            dateStringObservable
        ).toOptional()
    )

    return NotePreviewCellViewModel(
        noteDescriptor,
        notesPreviewService,
        authorObservable,
        _tapped
    )
}
