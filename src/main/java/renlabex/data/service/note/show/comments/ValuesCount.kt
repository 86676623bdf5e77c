/*
 * Maps loaded comment values to their entry count from ServiceValues.count, so a stream of values
 * becomes a stream of counts.
 */
package renlabex.data.service.note.show.comments

import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

private object ValuesCount : io.reactivex.rxjava3.functions.Function<ServiceValues<NoteCommentDescriptor, NoteCommentPreview>, Int> {

  override fun apply(values: ServiceValues<NoteCommentDescriptor, NoteCommentPreview>): Int =
    values.count()

}
