/*
 * Pairs a fetched comment page with the current database, so the next step receives both in one
 * value.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.NoteCommentsResponse
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class FetchDatabasePairs(private val service: NotesShowCommentsServiceImpl) :
    Function<NoteCommentsResponse, ObservableSource<out Pair<Database, NoteCommentsResponse>>> {
    /**
     * take(1) completes after the first database arrives, so each page is paired and saved only
     * once.
     */
    override fun apply(
        commentsResponse: NoteCommentsResponse
    ) = service.databaseObservable.take(1).map(ToDatabaseResponsePair(commentsResponse))
}
