/*
 * On each Unit it starts a note deletion; onErrorComplete turns a failure into completion, and the
 * subscription is not kept.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.education.android.data.service.note.show.NotesShowService
import io.reactivex.rxjava3.functions.Consumer

internal class DeleteNoteConsumer(private val notesShowService: NotesShowService) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        notesShowService.deleteNote()
            .onErrorComplete()
            .subscribe()
    }
}
