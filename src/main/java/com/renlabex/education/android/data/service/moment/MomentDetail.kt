/*
 * Describes a moment as shown in detail: a content preview that also gives story elements and a
 * descriptor, plus its linked children and its abilities.
 */
package com.renlabex.education.android.data.service.moment

import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptorConvertible
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.education.android.data.service.preview.ContentPreview
import com.renlabex.education.android.data.service.story.entity.StoryElementsRepresentable

interface MomentDetail : ContentPreview, StoryElementsRepresentable, MomentDescriptorConvertible {
    val children: List<ChildPreview>
    val abilities: MomentAbilities
}
