/*
 * Pulls the list of children out of an optional story detail.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.entity.StoryDetail
import io.reactivex.rxjava3.functions.Function

object ChildrenExtractor : Function<Optional<StoryDetail>, List<ChildPreview>> {

    override fun apply(it: Optional<StoryDetail>): List<ChildPreview> {
        // An absent detail yields an empty list, so later mapping steps always receive a list and
        // never null.
        return it.unwrap()?.children ?: emptyList()
    }
}
