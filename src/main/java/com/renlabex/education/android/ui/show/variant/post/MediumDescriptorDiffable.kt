/*
 * Uses a preview's medium descriptor as its diff identity, so previews are compared by descriptor
 * when diffing.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.utility.diff.Diffable

internal object MediumDescriptorDiffable : (MediumPreview) -> Diffable {
    override fun invoke(
        it: MediumPreview
    ): Diffable = it.mediumDescriptor
}
