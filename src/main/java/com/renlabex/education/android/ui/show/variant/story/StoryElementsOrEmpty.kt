/*
 * Extracts a story detail's elements, falling back to an empty list when the detail is absent or
 * its elements are null, so later steps such as FlattenMediumPreviews always get a list.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.entity.StoryDetail
import com.renlabex.education.android.data.service.story.entity.display.StoryElement
import io.reactivex.rxjava3.functions.Function

internal object StoryElementsOrEmpty : Function<Optional<StoryDetail>, List<StoryElement>> {
    override fun apply(it: Optional<StoryDetail>): List<StoryElement> {
        return it.unwrap()?.elements ?: emptyList()
    }
}
