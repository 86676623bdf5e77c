/*
 * Finds the linked post in a fresh list whose linkedPostDescriptor equals the held one's, and
 * returns the first match in an Optional, or an empty Optional when none matches.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.note.editor.linkedposts.LinkedPostPreview
import renlabex.utility.extension.toOptional

internal class LinkedPostMatcher(private val linkedPost: LinkedPostPreview): Function<List<LinkedPostPreview>, Optional<LinkedPostPreview>> {
  override fun apply(linkedPosts: List<LinkedPostPreview>) = linkedPosts
      .find { it.linkedPostDescriptor == linkedPost.linkedPostDescriptor }
      .toOptional()
}
