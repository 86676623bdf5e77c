/*
 * Styled element that holds exactly two media as a horizontal pair.
 */
package renlabex.data.service.story.entity.display

interface HorizontalMediaElement : StyledElement {
    val firstMedium: MediaElement
    val secondMedium: MediaElement
}
