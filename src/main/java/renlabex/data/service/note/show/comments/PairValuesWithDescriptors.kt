/*
 * Joins loaded comment values and a descriptor list into one Pair, the input shape that
 * MergeDescriptors takes.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.functions.BiFunction
import kotlin.Pair
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

private object PairValuesWithDescriptors : BiFunction<ServiceValues<NoteCommentDescriptor, NoteCommentPreview>, List<NoteCommentDescriptor>, Pair<ServiceValues<NoteCommentDescriptor, NoteCommentPreview>, List<NoteCommentDescriptor>>> {

  /**
   * Both arguments are stored as given, with no checks, so empty values or an empty list pass
   * straight through to the merge.
   */
  override fun apply(
    values: ServiceValues<NoteCommentDescriptor, NoteCommentPreview>,
    descriptors: List<NoteCommentDescriptor>
  ): Pair<ServiceValues<NoteCommentDescriptor, NoteCommentPreview>, List<NoteCommentDescriptor>> =
    Pair(values, descriptors)

}
