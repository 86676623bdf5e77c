/*
 * Decides whether a note's status is settled: Saved, Completed and a missing status count as
 * settled, while Saving and Error do not.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.NotePreviewStatus
import renlabex.utility.extension.unwrap

internal object IsStatusSettled: Function<Optional<NotePreviewStatus>, Boolean> {
  override fun apply(status: Optional<NotePreviewStatus>) =
      when(status.unwrap()) {
        NotePreviewStatus.Saved                               -> true
        is NotePreviewStatus.Error                            -> false
        is NotePreviewStatus.Saving                           -> false
        is NotePreviewStatus.Completed, null -> true
      }
}
