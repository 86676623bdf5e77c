/*
 * Finds the first medium in a fresh list whose mediumDescriptor equals the held medium's, and
 * wraps it in an Optional that is empty when none matches.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.media.MediumPreview
import renlabex.utility.extension.toOptional

internal class MediumMatcher(private val medium: MediumPreview): Function<List<MediumPreview>, Optional<MediumPreview>> {
  override fun apply(media: List<MediumPreview>) = media
      .find { it.mediumDescriptor == medium.mediumDescriptor }
      .toOptional()
}
