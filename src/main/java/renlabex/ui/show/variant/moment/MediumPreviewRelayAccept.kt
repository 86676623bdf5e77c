/*
 * Exposes a relay's accept as a plain function, so each call pushes the preview to the relay's
 * current subscribers.
 */
package renlabex.ui.show.variant.moment

import com.jakewharton.rxrelay3.PublishRelay
import renlabex.data.service.media.MediumPreview

internal class MediumPreviewRelayAccept(
    relay: PublishRelay<MediumPreview>
) : (MediumPreview) -> Unit by relay::accept
