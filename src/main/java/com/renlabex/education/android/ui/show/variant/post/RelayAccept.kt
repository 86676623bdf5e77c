/*
 * Pushes each medium it receives into the given publish relay, so that a plain function can feed
 * the relay's subscribers.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediumPreview

internal class RelayAccept(
    private val receiver: PublishRelay<MediumPreview>
) : (MediumPreview) -> Unit {
    override fun invoke(
        medium: MediumPreview
    ): Unit = run { receiver.accept(medium) }
}
