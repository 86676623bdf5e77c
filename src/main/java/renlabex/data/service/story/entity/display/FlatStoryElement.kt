package renlabex.data.service.story.entity.display

import renlabex.utility.diff.Diffable

/**
 * Story element with horizontal media groups split into their single media.
 */
sealed class FlatStoryElement : Diffable {
    /** A single medium; [isInGroup] is true when it came from a horizontal media group. */
    data class Media(val element: MediaElement, val isInGroup: Boolean) : FlatStoryElement()
    data class Text(val element: TextElement) : FlatStoryElement()

    /**
     * Delegates to the wrapped element, so both media of a horizontal group need distinct diffIds.
     */
    override val diffId: Any
        get() = when (this) {
            is Text -> element.diffId
            is Media -> element.diffId
        }
}
