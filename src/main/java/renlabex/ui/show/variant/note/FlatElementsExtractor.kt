/*
 * Reads a note detail's story elements and flattens them through flattenElements into a
 * FlatStoryElement list; an absent detail gives an empty list instead.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.NoteDetail
import renlabex.data.service.story.entity.display.FlatStoryElement
import renlabex.data.service.story.entity.display.flattenElements
import renlabex.utility.extension.unwrap

internal object FlatElementsExtractor : Function<Optional<NoteDetail>, List<FlatStoryElement>> {
  override fun apply(it: Optional<NoteDetail>) =
      it
      .unwrap()
      ?.elements
      ?.flattenElements()
      ?: emptyList()
}
