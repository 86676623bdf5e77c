/*
 * Maps an optional story detail to three flags for an RxJava map step: edit permission, whether
 * collaboration exists, and delete permission. A missing detail gives all false, and a null
 * collaboration flag counts as false.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.entity.StoryDetail
import com.renlabex.education.android.data.service.story.entity.comments.StoryAbilities
import io.reactivex.rxjava3.functions.Function

internal object AbilitiesTriple : Function<Optional<StoryDetail>, Triple<Boolean, Boolean, Boolean>> {
    override fun apply(
        detail: Optional<StoryDetail>
    ): Triple<Boolean, Boolean, Boolean> {
        val storyDetail = detail.unwrap()
        return if (storyDetail == null) {
            Triple(false, false, false)
        } else {
            // Keep this order, because OverflowOptionsForType destructures the triple by position.
            Triple(
                storyDetail.abilities.can(StoryAbilities.AbilityKey.Edit),
                storyDetail.hasCollaboration ?: false,
                storyDetail.abilities.can(StoryAbilities.AbilityKey.Delete)
            )
        }
    }
}
