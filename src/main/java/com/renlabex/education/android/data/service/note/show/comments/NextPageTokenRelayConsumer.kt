/*
 * Pushes each fetched page's next page token into the service's token relay, wrapped with
 * toOptional so the relay receives an optional value.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.api.entity.NoteCommentsResponse
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Consumer

internal class NextPageTokenRelayConsumer(private val service: NotesShowCommentsServiceImpl) :
    Consumer<NoteCommentsResponse> {
    override fun accept(it: NoteCommentsResponse) {
        service.nextPageTokenRelay.accept(it.nextPageToken.toOptional())
    }
}
