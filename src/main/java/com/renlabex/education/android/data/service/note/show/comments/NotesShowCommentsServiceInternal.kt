/*
 * Extends NotesShowCommentsService with a way to seed the first page of comments, together with
 * its next-page token and a Database. It also exposes a Boolean observable for first-page work,
 * and Factory creates one instance per note.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.NoteComment
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import io.reactivex.rxjava3.core.Observable

interface NotesShowCommentsServiceInternal : NotesShowCommentsService {

    fun acceptFirstPage(comments: List<NoteComment>, nextPageToken: String, database: Database)

    var firstPageWorkingObservable: Observable<Boolean>

    fun interface Factory {
        fun create(noteDescriptor: NoteDescriptor): NotesShowCommentsServiceInternal
    }
}
