/*
 * Picks, from the map of editor descriptors to resolved descriptors, the entry keyed by the
 * channel-item editor form of the given post descriptor; a key not yet resolved gives null before
 * toOptional.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.utility.extension.toOptional

internal class ChannelItemLookup(
  private val belnoTroPostDescriptor: BelnoTroPostDescriptor
) :
  Function<
      Map<EditorContentActivityDescriptor, ContentActivityDescriptor>, Optional<ContentActivityDescriptor>> {
  override fun apply(
    values: Map<EditorContentActivityDescriptor,
        ContentActivityDescriptor>
  ) = values[EditorContentActivityDescriptor.ChannelItem(belnoTroPostDescriptor)].toOptional()
}
