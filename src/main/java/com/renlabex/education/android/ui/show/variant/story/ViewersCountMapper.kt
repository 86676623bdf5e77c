/*
 * Gives the view count of an optional story detail, or 0 when there is no value.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.entity.StoryDetail
import io.reactivex.rxjava3.functions.Function

internal object ViewersCountMapper : Function<Optional<StoryDetail>, Int> {

    override fun apply(storyDetail: Optional<StoryDetail>): Int {
        val detail = storyDetail.unwrap()
        // An empty Optional and a real count of zero therefore look the same downstream.
        return detail?.viewsCount ?: 0
    }

}
