/*
 * Extends the public comments service with members used by the code that loads pages. It adds a
 * factory that builds one instance per note, the entry point for first page results, and a
 * settable first page activity stream.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.core.Observable
import renlabex.Database
import renlabex.data.api.entity.NoteComment
import renlabex.data.service.feature.note.entity.NoteDescriptor

interface NotesShowCommentsServiceInternal : NotesShowCommentsService {
    fun interface Factory {
        fun create(noteDescriptor: NoteDescriptor): NotesShowCommentsServiceInternal
    }

    /**
     * Writes the first page into the given database and records the token that later
     * requestNextPage calls use.
     */
    fun acceptFirstPage(comments: List<NoteComment>?, nextPageToken: String?, database: Database)

    var firstPageWorkingObservable: Observable<Boolean>
}
