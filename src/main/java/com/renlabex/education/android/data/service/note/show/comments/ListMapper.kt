/*
 * Maps each element of a list to NoteCommentRequestInfo with the given mapper, keeping the order.
 */
package com.renlabex.education.android.data.service.note.show.comments

import io.reactivex.rxjava3.functions.Function

class ListMapper<T>(private val mapper: (T) -> NoteCommentRequestInfo) :
    Function<List<T>, List<NoteCommentRequestInfo>> {
    override fun apply(values: List<T>) = values.map(mapper)
}
