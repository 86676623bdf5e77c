/*
 * Forwards each medium preview passed to this plain Kotlin function into the publish relay given
 * at construction.
 */
package renlabex.ui.show.variant.story

import com.jakewharton.rxrelay3.PublishRelay
import renlabex.data.service.media.MediumPreview

class MediumPreviewRelayAccept(
  private val relay: PublishRelay<MediumPreview>
) : (MediumPreview) -> Unit {
  override fun invoke(preview: MediumPreview) = relay.accept(preview)
}
