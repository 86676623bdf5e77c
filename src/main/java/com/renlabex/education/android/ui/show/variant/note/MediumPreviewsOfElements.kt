/*
 * Flattens the medium previews of all story elements into one list, in element order and then each
 * element's own order; no elements give an empty list.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.story.entity.display.StoryElement
import io.reactivex.rxjava3.functions.Function

internal object MediumPreviewsOfElements : Function<List<StoryElement>, List<MediumPreview>> {
    override fun apply(elements: List<StoryElement>): List<MediumPreview> {
        return elements.flatMap { it.mediumPreviews }
    }
}
