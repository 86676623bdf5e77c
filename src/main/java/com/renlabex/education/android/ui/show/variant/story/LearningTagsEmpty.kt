/*
 * Reports whether the story has no learning tags, also returning true when the optional is empty
 * or the tag list is null.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.entity.StoryDetail
import io.reactivex.rxjava3.functions.Function

internal object LearningTagsEmpty : Function<Optional<StoryDetail>, Boolean> {
    override fun apply(
        it: Optional<StoryDetail>
    ) = it.unwrap()?.learningTags?.isEmpty() ?: true
}
