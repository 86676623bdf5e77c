/*
 * Builds keyed service values from a list of concrete previews, keying each preview by its own
 * descriptor.
 */
package renlabex.data.service.note.show.comments

import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

private object ToServiceValues : io.reactivex.rxjava3.functions.Function<List<ConcreteNoteCommentPreview>, ServiceValues<NoteCommentDescriptor, NoteCommentPreview>> {

  override fun apply(it: List<ConcreteNoteCommentPreview>): ServiceValues<NoteCommentDescriptor, NoteCommentPreview> =
    ServiceValues(it, NoteCommentDescriptorOf as (NoteCommentPreview) -> NoteCommentDescriptor)

}
