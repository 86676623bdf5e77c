/*
 * Holds one fetched comment page and, for each database it receives, returns that database paired
 * with the page for the saving step.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.NoteCommentsResponse
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class ToDatabaseResponsePair(private val commentsResponse: NoteCommentsResponse) :
    Function<Database, Pair<Database, NoteCommentsResponse>> {
    override fun apply(it: Database) = Pair(it, commentsResponse)
}
