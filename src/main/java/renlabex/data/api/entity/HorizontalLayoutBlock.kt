/*
 * Holds child story blocks read from a blocks array, kept in array order.
 */
package renlabex.data.api.entity

data class HorizontalLayoutBlock(
    val blocks: List<StoryBlock>,
)
