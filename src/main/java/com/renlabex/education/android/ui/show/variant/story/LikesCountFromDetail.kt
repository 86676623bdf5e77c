/*
 * Reads the likes count from an optional story detail, defaulting to zero when the detail or its
 * count is absent.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.entity.StoryDetail
import io.reactivex.rxjava3.functions.Function

internal object LikesCountFromDetail : Function<Optional<StoryDetail>, Long> {
    override fun apply(
        it: Optional<StoryDetail>
    ) = it.unwrap()?.likesCount ?: 0L
}
