/*
 * Unpacks a database and a fetched page, then saves the page's comments in one database
 * transaction, so reading the insertion index and the inserts happen together.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.NoteCommentsResponse
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import kotlin.Unit

internal object SaveCommentsPair :
    Function<Pair<Database, NoteCommentsResponse>, Unit> {
    override fun apply(pair: Pair<Database, NoteCommentsResponse>) {
        val (database, response) = pair
        database.transaction(body = InsertCommentsTransaction(database, response)::invoke)
    }
}
