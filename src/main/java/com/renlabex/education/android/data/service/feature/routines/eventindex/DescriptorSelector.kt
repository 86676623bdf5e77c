/*
 * Selector function that reads the descriptor from a preview; ConcretePreviewMapper hands it to
 * ServiceValues alongside the previews.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview

internal object DescriptorSelector : (RenvaViaPreview) -> RenvaViaDescriptor {
    override fun invoke(preview: RenvaViaPreview): RenvaViaDescriptor =
        preview.renvaViaDescriptor
}
