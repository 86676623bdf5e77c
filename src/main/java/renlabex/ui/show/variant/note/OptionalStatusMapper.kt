/*
 * Wraps each note status in an Optional, so status streams share the Optional type that
 * DetailStatusObservable emits when there is no detail.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.NotePreviewStatus
import renlabex.utility.extension.toOptional

internal object OptionalStatusMapper: Function<NotePreviewStatus, Optional<NotePreviewStatus>> {
  override fun apply(it: NotePreviewStatus) = it.toOptional()
}
