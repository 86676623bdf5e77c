package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.ui.cell.ColorInt

// Basic display information about an actor, regardless of context.
interface CollectionActorContextFreeDisplayModifier {
    val briefDescription: String
    val description: RemoteFormattedString
    val detailMedium: MediumPreview?
    val detailColour: ColorInt?
    val tintColour: ColorInt?
}
