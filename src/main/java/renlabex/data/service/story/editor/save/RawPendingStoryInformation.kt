/*
 * Holds one pending story's save inputs: its detail, prior status, submit flag, optional centre
 * and children, and exposes views of that detail.
 */
package renlabex.data.service.story.editor.save

import renlabex.data.api.entity.StoryStatus
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptorConvertible
import renlabex.data.service.preview.StoryPreview
import renlabex.data.service.story.entity.StoryDetail
import renlabex.data.service.user.ChildDescriptor

/**
 * As a data class, equality and hashing compare all five fields, including the children set.
 */
internal data class RawPendingStoryInformation(
    val detail: StoryDetail,
    val originalStatus: StoryStatus?,
    val isSubmit: Boolean,
    val centreDescriptor: CentreDescriptor?,
    val children: Set<ChildDescriptor>
) : StoryDescriptorConvertible {
    override val storyDescriptor: StoryDescriptor get() = detail.storyDescriptor
    /**
     * Casts the same detail object on each read; a non-StoryPreview detail throws
     * ClassCastException.
     */
    val preview get() = detail as StoryPreview
}
