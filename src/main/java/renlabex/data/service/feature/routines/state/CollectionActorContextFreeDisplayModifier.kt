/*
 * Describes display overrides for a collection actor that hold regardless of context: tint and
 * detail colours, descriptions and a detail medium, each optional.
 */
package renlabex.data.service.feature.routines.state

import renlabex.data.service.media.MediumPreview
import renlabex.ui.cell.ColorInt

interface CollectionActorContextFreeDisplayModifier {

    val tintColour: ColorInt?

    val detailColour: ColorInt?

    val description: RemoteFormattedString?

    val briefDescription: String?

    val detailMedium: MediumPreview?
}
