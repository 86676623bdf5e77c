/*
 * Turns an optional notes save service into a stream of its pending note previews, returned as an
 * ObservableSource so it can be the mapper of flatMap or switchMap.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.note.editor.save.NotesSaveService
import renlabex.data.service.preview.NotePreview
import renlabex.utility.extension.unwrap

internal object PendingNotesLoader : Function<
    Optional<NotesSaveService>,
    ObservableSource<out List<NotePreview>>> {

    override fun apply(
        notesSaveService: Optional<NotesSaveService>
    ): ObservableSource<out List<NotePreview>> {
        val pendingNotes = notesSaveService.unwrap()?.pendingNotesObservable
        // An absent service gives a stream that emits one empty list and completes, so subscribers
        // still get a value.
        return pendingNotes ?: Observable.just(emptyList())
    }
}
