/*
 * Vertical layout holding optional styles and a list of child StoryBlock entries.
 */
package renlabex.data.api.entity

data class VerticalLayoutBlock(
    val styles: VerticalLayoutBlockStyles?,
    val blocks: List<StoryBlock>
)
