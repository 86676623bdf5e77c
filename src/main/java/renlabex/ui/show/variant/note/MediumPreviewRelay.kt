/*
 * Exposes a relay's accept as a plain function, so calling it with a medium publishes that medium
 * to the relay's current subscribers.
 */
package renlabex.ui.show.variant.note

import com.jakewharton.rxrelay3.PublishRelay
import kotlin.Unit
import renlabex.data.service.media.MediumPreview

internal class MediumPreviewRelay(relay: PublishRelay<MediumPreview>): (MediumPreview) -> Unit by relay::accept
