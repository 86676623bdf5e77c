/*
 * Decides whether a note preview's saving is over, given its optional status.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.preview.NotePreviewStatus
import io.reactivex.rxjava3.functions.Function

object PreviewFinished : Function<Optional<NotePreviewStatus>, Boolean> {
  override fun apply(optional: Optional<NotePreviewStatus>): Boolean {
    // Saved, Completed and a missing status count as finished, while Saving and Error do not;
    // because there is no else branch, every new status type must be classified here.
    return when (optional.unwrap()) {
      NotePreviewStatus.Saved, is NotePreviewStatus.Completed, null -> true
      is NotePreviewStatus.Saving, is NotePreviewStatus.Error -> false
    }
  }
}
