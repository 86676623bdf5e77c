/*
 * Holds a vertical layout's optional styles and nested story blocks.
 */
package renlabex.data.api.model.entity

data class VerticalLayoutBlock(
    val styles: VerticalLayoutBlockStyles? = null,
    val blocks: List<StoryBlock>? = null
)
