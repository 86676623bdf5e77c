/*
 * Uses a medium's descriptor as its diff identity.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.utility.diff.Diffable

internal object DocumentDiffableMapper : (MediumPreview) -> Diffable {
    override fun invoke(it: MediumPreview): Diffable {
        // The cast throws ClassCastException when the descriptor is not Diffable.
        return it.mediumDescriptor as Diffable
    }
}
