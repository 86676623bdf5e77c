/*
 * Note-specific preview cell view model that binds BasicPreviewCellViewModel to
 * NotesPreviewService and NoteDescriptor and passes its arguments straight through.
 */
package renlabex.ui.preview.variant.note

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.preview.NotesPreviewService
import renlabex.ui.cell.AuthorViewModel
import renlabex.ui.preview.BasicPreviewCellViewModel

/**
 * The same-named factory function that takes a Context builds authorViewModelObservable and then
 * calls this constructor.
 */
class NotePreviewCellViewModel(
   noteDescriptor: NoteDescriptor,
   notesPreviewService: NotesPreviewService,
   authorViewModelObservable: Observable<Optional<AuthorViewModel>>,
   _tapped: () -> Unit
) : BasicPreviewCellViewModel<NotesPreviewService, NoteDescriptor>(
   noteDescriptor,
   notesPreviewService,
   authorViewModelObservable,
   _tapped = _tapped
)
