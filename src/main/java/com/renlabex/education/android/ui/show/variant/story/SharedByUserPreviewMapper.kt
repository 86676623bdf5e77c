/*
 * Pulls the sharing user's preview out of an optional story detail.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.entity.StoryDetail
import io.reactivex.rxjava3.functions.Function

internal object SharedByUserPreviewMapper :
    Function<Optional<StoryDetail>, Optional<UserPreview>> {

    override fun apply(storyDetail: Optional<StoryDetail>): Optional<UserPreview> {
        val detail: StoryDetail? = storyDetail.unwrap()
        // A missing detail and a detail without a user both become an empty Optional, so callers
        // cannot tell the two apart.
        return detail?.user.toOptional()
    }

}
