/*
 * Wraps a story's detail together with the state needed to save it: its status before editing,
 * whether the save is a submit, the centre and the tagged children. Its descriptor and its preview
 * are both read from detail rather than stored again.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.renlabex.common.android.data.api.entity.StoryStatus
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptorConvertible
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.preview.StoryPreview
import com.renlabex.education.android.data.service.story.entity.StoryDetail

internal data class RawPendingStoryInformation(
    val detail: StoryDetail,
    val originalStatus: StoryStatus?,
    val isSubmit: Boolean,
    val centreDescriptor: CentreDescriptor?,
    val children: Set<ChildDescriptor>,
) : StoryDescriptorConvertible {

    /**
     * Forwards to detail, so this wrapper has the same story identity as the detail it holds.
     */
    override val storyDescriptor: StoryDescriptor
        get() = detail.storyDescriptor

    /**
     * This is an unchecked cast, so detail must also be a StoryPreview or reading this property
     * throws ClassCastException.
     */
    val preview: StoryPreview
        get() = detail as StoryPreview
}
