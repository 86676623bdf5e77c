/*
 * Takes the children out of an optional note detail, and gives an empty list when the detail is
 * absent, so callers get a non-null list.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.NoteDetail
import renlabex.data.service.user.ChildPreview
import renlabex.utility.extension.unwrap

internal object NoteChildrenExtractor: Function<Optional<NoteDetail>, List<ChildPreview>> {
  override fun apply(it: Optional<NoteDetail>): List<ChildPreview> =
      it.unwrap()?.children ?: emptyList()
}
