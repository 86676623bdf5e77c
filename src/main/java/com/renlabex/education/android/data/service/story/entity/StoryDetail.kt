/*
 * Describes a full story view: everything a StoryPreview offers, plus its display elements,
 * abilities, children, creation time, learning tags and view count.
 */
package com.renlabex.education.android.data.service.story.entity

import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaPreview
import com.renlabex.education.android.data.service.preview.StoryPreview
import com.renlabex.education.android.data.service.story.entity.comments.StoryAbilities
import java.util.Date

interface StoryDetail : StoryPreview,
        StoryElementsRepresentable {

    val abilities: StoryAbilities

    val children: List<ChildPreview>

    val createdAt: Date

    val learningTags: List<ValvoLiaPreview>

    /**
     * Nullable, so consumers must handle a missing count.
     */
    val viewsCount: Int?
}
