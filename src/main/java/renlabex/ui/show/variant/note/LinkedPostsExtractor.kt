/*
 * Takes the linked posts out of an optional note detail, and gives an empty list when the detail
 * is absent.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.note.editor.linkedposts.LinkedPostPreview
import renlabex.data.service.preview.NoteDetail
import renlabex.utility.extension.unwrap

internal object LinkedPostsExtractor: Function<Optional<NoteDetail>, List<LinkedPostPreview>> {
  override fun apply(it: Optional<NoteDetail>) = it.unwrap()?.linkedPosts ?: emptyList()
}
