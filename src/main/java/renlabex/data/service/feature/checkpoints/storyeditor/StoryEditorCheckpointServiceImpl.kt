/*
 * Counts the text and media blocks in a story block tree, recursing into horizontal and vertical
 * layouts.
 */
package renlabex.data.service.feature.checkpoints.storyeditor

import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryBlockType

internal fun StoryBlock.getValidBlockItemCount(): Int {
    return when (type) {
        StoryBlockType.MediaGroup, is StoryBlockType.Unknown, StoryBlockType.Title -> 0
        StoryBlockType.Text, StoryBlockType.Media -> 1
        // A horizontal layout holding Text, Media and Title blocks counts 1 + 1 + 0 = 2, and a
        // null layout or block list counts 0.
        StoryBlockType.HorizontalLayout -> {
            var validItems = 0
            horizontalLayout?.blocks?.forEach {
                validItems += it.getValidBlockItemCount()
            }
            validItems
        }
        StoryBlockType.VerticalLayout -> {
            var validItems = 0
            verticalLayout?.blocks?.forEach {
                validItems += it.getValidBlockItemCount()
            }
            validItems
        }
    }
}
