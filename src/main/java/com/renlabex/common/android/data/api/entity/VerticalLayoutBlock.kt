/*
 * Vertical layout block made of nullable styles and a non-null list of nested story blocks.
 */
package com.renlabex.common.android.data.api.entity

data class VerticalLayoutBlock(val styles: VerticalLayoutBlockStyles?, val blocks: List<StoryBlock>)
