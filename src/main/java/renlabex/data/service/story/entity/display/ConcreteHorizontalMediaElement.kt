/*
 * Data holder that pairs two media elements under one background color.
 */
package renlabex.data.service.story.entity.display

data class ConcreteHorizontalMediaElement(
    override val firstMedium: MediaElement,
    override val secondMedium: MediaElement,
    override val backgroundColor: Int?
) : HorizontalMediaElement
