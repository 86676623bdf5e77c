/*
 * Wraps each kind of story element (text, a single medium or a horizontal pair) and exposes its
 * background color and the medium previews it holds, so callers need not match on the type. Text
 * yields no previews, a single medium yields one and a pair yields two. flattenElements turns
 * these into FlatStoryElement entries.
 */
package com.renlabex.education.android.data.service.story.entity.display

import com.renlabex.common.android.data.service.media.MediumPreview

sealed class StoryElement {

    abstract val backgroundColor: Int?
    abstract val mediumPreviews: List<MediumPreview>

    data class Text(val element: TextElement) : StoryElement() {
        override val backgroundColor: Int?
            get() = element.backgroundColor

        override val mediumPreviews
            get() = emptyList<MediumPreview>()
    }

    data class Media(val element: MediaElement) : StoryElement() {
        override val backgroundColor: Int?
            get() = element.backgroundColor

        override val mediumPreviews
            get() = listOf(element.medium)
    }

    data class HorizontalMedia(val element: HorizontalMediaElement) : StoryElement() {
        override val backgroundColor: Int?
            get() = element.backgroundColor

        /**
         * Previews keep pair order, first medium then second.
         */
        override val mediumPreviews: List<MediumPreview>
            get() = listOf(element.firstMedium.medium, element.secondMedium.medium)
    }
}
