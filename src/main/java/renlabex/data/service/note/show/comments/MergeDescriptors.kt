/*
 * Builds one ordered descriptor list from the descriptors of loaded comment values and a second,
 * separate descriptor list.
 */
package renlabex.data.service.note.show.comments

import kotlin.Pair
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

/**
 * For example, values holding A then B, paired with [C], give [B, A, C]; repeated descriptors are
 * kept, not merged.
 */
private object MergeDescriptors : io.reactivex.rxjava3.functions.Function<Pair<ServiceValues<NoteCommentDescriptor, NoteCommentPreview>, List<NoteCommentDescriptor>>, List<NoteCommentDescriptor>> {

  // The values' descriptors in reverse order, followed by the paired descriptors.
  override fun apply(pair: Pair<ServiceValues<NoteCommentDescriptor, NoteCommentPreview>, List<NoteCommentDescriptor>>): List<NoteCommentDescriptor> =
    pair.first.descriptors().reversed() + pair.second

}
