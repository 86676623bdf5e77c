/*
 * Holds two media elements plus an optional background color as a HorizontalMediaElement.
 */
package com.renlabex.education.android.data.service.story.entity.display

internal data class ConcreteHorizontalMediaElement(override val firstMedium: MediaElement, override val secondMedium: MediaElement, override val backgroundColor: Int?): HorizontalMediaElement
