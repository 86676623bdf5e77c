/*
 * Builds a NotePreviewCellViewModel from a Context, deriving the author view model from the
 * service's preview stream for one note descriptor by the same steps as the moment factory.
 */
@file:JvmName("NotePreviewCellViewModelKt")

package renlabex.ui.preview.variant.note

import android.content.Context
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.preview.NotesPreviewService
import renlabex.data.service.user.UserPreview
import renlabex.ui.cell.AuthorViewModel
import renlabex.ui.preview.previewDateString
import renlabex.ui.user.UserPreviewAuthorViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.observeOnMain

fun NotePreviewCellViewModel(
   noteDescriptor: NoteDescriptor,
   notesPreviewService: NotesPreviewService,
   context: Context,
   _tapped: () -> Unit
): NotePreviewCellViewModel {
   // replayingShare keeps one upstream subscription for both derived streams and replays the
   // latest preview to each new subscriber.
   val observable = notesPreviewService.previewObservable(noteDescriptor)
      .replayingShare()
      .observeOnMain()

   val userObservable: Observable<Optional<UserPreview>> = observable.map { it.user.toOptional() }

   val dateObservable: Observable<Optional<out CharSequence>> = observable.map { it.date.toOptional() }
      .distinctUntilChanged()
      .map { date -> date.map { previewDateString(it, context) } }

   // Observable.just emits one view model built right away; later user and date changes reach the
   // cell through its inner streams, not through new emissions.
   val authorViewModelObservable: Observable<Optional<AuthorViewModel>> =
      Observable.just(UserPreviewAuthorViewModel(userObservable, dateObservable).toOptional())

   return NotePreviewCellViewModel(noteDescriptor, notesPreviewService, authorViewModelObservable, _tapped)
}
