/*
 * Styled, diffable single medium: a MediumPreview plus optional display settings such as the crop
 * mode.
 */
package renlabex.data.service.story.entity.display

import renlabex.data.service.media.MediumPreview
import renlabex.utility.diff.Diffable

interface MediaElement : StyledElement, Diffable {
    override val diffId: Any
    val displayInfo: MediaElementDisplayInfo?
    val medium: MediumPreview
}
