/*
 * Reads the comment count of an optional story detail as an Int, falling back to 0.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.entity.StoryDetail
import io.reactivex.rxjava3.functions.Function

internal object TotalResponsesCountMapper : Function<Optional<StoryDetail>, Int> {

    override fun apply(story: Optional<StoryDetail>): Int {
        // Conversion runs only when a count exists; an absent detail or count gives 0.
        return story.unwrap()?.commentsCount?.toInt() ?: 0
    }

}
