/*
 * Maps an optional story detail to whether it is present, for an RxJava map step. The detail
 * itself is dropped.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.entity.StoryDetail
import io.reactivex.rxjava3.functions.Function

internal object IsPresentStoryDetail : Function<Optional<StoryDetail>, Boolean> {
    override fun apply(it: Optional<StoryDetail>): Boolean = it.isPresent
}
