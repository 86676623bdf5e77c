/*
 * Flattens story elements into one list of their medium previews, keeping the element order and
 * each element's preview order. No elements give an empty list.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.story.entity.display.StoryElement
import io.reactivex.rxjava3.functions.Function

internal object MediumPreviewsOf : Function<List<StoryElement>, List<MediumPreview>> {
    override fun apply(elements: List<StoryElement>): List<MediumPreview> = elements.flatMap { it.mediumPreviews }
}
