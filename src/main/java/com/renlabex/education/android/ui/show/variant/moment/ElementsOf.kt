/*
 * Reads the story elements of an optional moment detail, giving an empty list when the detail is
 * absent so later mapping never sees null.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.moment.MomentDetail
import com.renlabex.education.android.data.service.story.entity.display.StoryElement
import io.reactivex.rxjava3.functions.Function

internal object ElementsOf : Function<Optional<MomentDetail>, List<StoryElement>> {
    override fun apply(optional: Optional<MomentDetail>): List<StoryElement> = optional.unwrap()?.elements ?: emptyList()
}
