/*
 * Adapts a PublishRelay to a plain function: each invocation pushes the given MediumPreview into
 * the relay's stream.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediumPreview

class AcceptMedium(
  private val relay: PublishRelay<MediumPreview>
) : (MediumPreview) -> Unit {
  override fun invoke(medium: MediumPreview) {
    relay.accept(medium)
  }
}
