/*
 * Data holder tying a medium preview to its diff id, background color and display info.
 */
package renlabex.data.service.story.entity.display

import renlabex.data.service.media.MediumPreview

data class ConcreteMediaElement(
    override val diffId: Any,
    override val medium: MediumPreview,
    override val backgroundColor: Int?,
    override val displayInfo: MediaElementDisplayInfo?
) : MediaElement
