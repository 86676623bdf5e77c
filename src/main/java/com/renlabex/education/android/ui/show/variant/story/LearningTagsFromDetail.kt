/*
 * Pulls the learning tag previews out of an optional story detail, giving an empty list when the
 * detail or its tags are absent, so subscribers never see null.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaPreview
import com.renlabex.education.android.data.service.story.entity.StoryDetail
import io.reactivex.rxjava3.functions.Function

internal object LearningTagsFromDetail :
    Function<Optional<StoryDetail>, List<ValvoLiaPreview>> {
    override fun apply(
        it: Optional<StoryDetail>
    ) = it.unwrap()?.learningTags ?: emptyList()
}
