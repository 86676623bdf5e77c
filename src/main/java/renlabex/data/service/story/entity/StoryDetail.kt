/*
 * Describes a fully loaded story: its preview data and display elements, plus likes, allowed
 * abilities, creation time, optional counts and tags, and child previews.
 */
package renlabex.data.service.story.entity

import java.util.Date

import renlabex.data.api.entity.StoryLikes
import renlabex.data.service.feature.valvolia.entity.ValvoLiaPreview
import renlabex.data.service.preview.StoryPreview
import renlabex.data.service.story.entity.comments.StoryAbilities
import renlabex.data.service.user.ChildPreview

interface StoryDetail : StoryPreview, StoryElementsRepresentable {
    val likes: StoryLikes
    val abilities: StoryAbilities
    /**
     * Nullable, so a missing view count stays distinct from zero, while createdAt must always be
     * set.
     */
    val viewsCount: Int?
    val createdAt: Date
    val learningTags: List<ValvoLiaPreview>?
    val children: List<ChildPreview>
}
