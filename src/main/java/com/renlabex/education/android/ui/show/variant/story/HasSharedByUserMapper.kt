/*
 * Reports whether an optional story detail has a sharing user.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.entity.StoryDetail
import io.reactivex.rxjava3.functions.Function

internal object HasSharedByUserMapper : Function<Optional<StoryDetail>, Boolean> {

    override fun apply(storyDetail: Optional<StoryDetail>): Boolean {
        // An empty Optional and a detail whose user is null both give false; only a non-null user
        // gives true.
        val detail: StoryDetail? = storyDetail.unwrap()
        val user: UserPreview? = detail?.user
        return user != null
    }

}
