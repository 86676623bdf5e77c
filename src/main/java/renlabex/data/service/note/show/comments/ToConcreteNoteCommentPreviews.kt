/*
 * Wraps each request info in a concrete note comment preview, keeping order and size; an empty
 * list gives an empty list.
 */
package renlabex.data.service.note.show.comments

private object ToConcreteNoteCommentPreviews : io.reactivex.rxjava3.functions.Function<List<NoteCommentRequestInfo>, List<ConcreteNoteCommentPreview>> {

  override fun apply(infos: List<NoteCommentRequestInfo>): List<ConcreteNoteCommentPreview> =
    infos.map { info ->
      ConcreteNoteCommentPreview(info)
    }

}
