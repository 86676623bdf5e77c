/*
 * Wraps each kind of story element in a closed set of cases, so a `when` over them is exhaustive.
 * Every case forwards backgroundColor to its wrapped element and lists its previews: one for
 * Media, none for Text.
 */
package renlabex.data.service.story.entity.display

import renlabex.data.service.media.MediumPreview

sealed class StoryElement {
    data class Media(val element: MediaElement) : StoryElement() {
        override val backgroundColor: Int?
            get() = element.backgroundColor

        override val mediumPreviews: List<MediumPreview>
            get() = listOf(element.medium)
    }

    data class Text(val element: TextElement) : StoryElement() {
        override val backgroundColor: Int?
            get() = element.backgroundColor

        override val mediumPreviews: List<MediumPreview>
            get() = emptyList()
    }

    data class HorizontalMedia(val element: HorizontalMediaElement) : StoryElement() {
        override val backgroundColor: Int?
            get() = element.backgroundColor

        /**
         * Returns two previews, first medium then second, so the list keeps the pair's order.
         */
        override val mediumPreviews: List<MediumPreview>
            get() = listOf(element.firstMedium.medium, element.secondMedium.medium)
    }

    abstract val backgroundColor: Int?

    abstract val mediumPreviews: List<MediumPreview>
}
