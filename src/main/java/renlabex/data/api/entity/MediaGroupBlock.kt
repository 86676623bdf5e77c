/*
 * Groups an ordered list of StoryBlock values as a single media group block.
 */
package renlabex.data.api.entity

data class MediaGroupBlock(
    val blocks: List<StoryBlock>
)
