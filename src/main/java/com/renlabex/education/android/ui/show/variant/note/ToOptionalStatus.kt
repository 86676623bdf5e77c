/*
 * Wraps each NotePreviewStatus from a detail's status stream in an Optional, which matches the
 * empty-status fallback used in PreviewStatusObservable.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.preview.NotePreviewStatus
import io.reactivex.rxjava3.functions.Function

object ToOptionalStatus : Function<NotePreviewStatus, Optional<NotePreviewStatus>> {
  override fun apply(it: NotePreviewStatus) = it.toOptional()
}
