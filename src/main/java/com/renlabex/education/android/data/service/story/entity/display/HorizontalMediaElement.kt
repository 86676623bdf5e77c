/*
 * Pairs two media elements for side-by-side display, with its own background color.
 */
package com.renlabex.education.android.data.service.story.entity.display

interface HorizontalMediaElement : StyledElement {
    val firstMedium: MediaElement
    val secondMedium: MediaElement
}
