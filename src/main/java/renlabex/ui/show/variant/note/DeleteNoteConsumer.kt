/*
 * Starts a note deletion each time a Unit arrives.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Consumer
import renlabex.data.service.note.show.NotesShowService

class DeleteNoteConsumer(private val notesShowService: NotesShowService) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        // onErrorComplete turns a failed deletion into completion, so the handler-less subscribe()
        // never receives an error.
        notesShowService.deleteNote()
                .onErrorComplete()
                .subscribe()
    }
}
