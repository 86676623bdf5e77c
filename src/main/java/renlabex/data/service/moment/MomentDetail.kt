/*
 * Describes what a moment detail offers beyond its preview, story elements and descriptor
 * conversion: the abilities it grants, its child previews, and like data that may be null.
 */
package renlabex.data.service.moment

import renlabex.data.api.entity.MomentLikes
import renlabex.data.service.feature.moment.entity.MomentDescriptorConvertible
import renlabex.data.service.preview.ContentPreview
import renlabex.data.service.story.entity.StoryElementsRepresentable
import renlabex.data.service.user.ChildPreview

interface MomentDetail : ContentPreview, StoryElementsRepresentable, MomentDescriptorConvertible {
    val abilities: MomentAbilities
    val children: List<ChildPreview>
    val likes: MomentLikes?
}
