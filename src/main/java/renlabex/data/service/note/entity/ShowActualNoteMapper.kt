/*
 * Maps a present request info to a ConcreteNoteDetail built from the context, the HTML parser, the
 * full info and a ConcreteNotePreview made from the info's note and user; an empty Optional stays
 * empty and nothing is built.
 */
package renlabex.data.service.note.entity

import android.content.Context
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.html.HtmlParser
import renlabex.data.service.note.editor.entity.NoteDetailRequestInfo
import renlabex.data.service.preview.NoteDetail

internal class ShowActualNoteMapper(
    private val context: Context,
    private val htmlParser: HtmlParser
) : Function<Optional<NoteDetailRequestInfo>, Optional<NoteDetail>> {

    override fun apply(info: Optional<NoteDetailRequestInfo>): Optional<NoteDetail> =
        info.map { requestInfo ->
            ConcreteNoteDetail(
                context,
                ConcreteNotePreview(requestInfo.note, requestInfo.user),
                requestInfo,
                htmlParser
            )
        }
}
