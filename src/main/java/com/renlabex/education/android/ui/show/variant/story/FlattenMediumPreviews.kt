/*
 * Concatenates the medium previews of all story elements into one list, in element order. An empty
 * element list gives an empty list.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.story.entity.display.StoryElement
import io.reactivex.rxjava3.functions.Function

internal object FlattenMediumPreviews : Function<List<StoryElement>, List<MediumPreview>> {
    override fun apply(elements: List<StoryElement>): List<MediumPreview> {
        // The fold appends to one mutable list rather than building a new list for each element.
        return elements.fold(mutableListOf<MediumPreview>()) { acc, e -> acc.apply { addAll(e.mediumPreviews) } }
    }
}
