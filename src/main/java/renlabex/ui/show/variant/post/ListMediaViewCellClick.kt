/*
 * Forwards each clicked medium into a publish relay, turning a click callback into an event for
 * the relay's subscribers.
 */
package renlabex.ui.show.variant.post

import com.jakewharton.rxrelay3.PublishRelay
import renlabex.data.service.media.MediumPreview

internal class ListMediaViewCellClick(
    private val relay: PublishRelay<MediumPreview>
) : (MediumPreview) -> Unit {

    override fun invoke(medium: MediumPreview) = relay.accept(medium)
}
