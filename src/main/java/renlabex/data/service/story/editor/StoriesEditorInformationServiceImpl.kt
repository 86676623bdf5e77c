package renlabex.data.service.story.editor

import renlabex.data.api.entity.HorizontalLayoutBlock
import renlabex.data.api.entity.MediaBlock
import renlabex.data.api.entity.MediaGroupBlock
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryBlockType
import renlabex.data.api.entity.TextBlock
import renlabex.data.api.entity.TitleBlock
import renlabex.data.api.entity.VerticalLayoutBlock

/**
 * Builds a copy holding only the fields that matter for comparison, with type nulled; returns null
 * for blank text so such blocks vanish from parent lists.
 */
private fun getComparableStoryBlock(storyBlock: StoryBlock): StoryBlock? = when (storyBlock.type) {
    StoryBlockType.VerticalLayout -> StoryBlock(
        type = null,
        verticalLayout = VerticalLayoutBlock(
            styles = storyBlock.verticalLayout?.styles,
            blocks = storyBlock.verticalLayout?.blocks?.mapNotNull { getComparableStoryBlock(it) } ?: emptyList()
        )
    )
    StoryBlockType.HorizontalLayout -> StoryBlock(
        type = null,
        horizontalLayout = HorizontalLayoutBlock(
            blocks = storyBlock.horizontalLayout?.blocks?.mapNotNull { getComparableStoryBlock(it) } ?: emptyList()
        )
    )
    StoryBlockType.MediaGroup -> StoryBlock(
        type = null,
        mediaGroup = MediaGroupBlock(
            blocks = storyBlock.mediaGroup?.blocks?.mapNotNull { getComparableStoryBlock(it) } ?: emptyList()
        )
    )
    StoryBlockType.Media -> StoryBlock(
        type = null,
        media = MediaBlock(
            mediaItemKey = storyBlock.media?.mediaItemKey,
            styles = storyBlock.media?.styles
        )
    )
    // Blank text blocks are dropped from the comparison
    StoryBlockType.Text -> storyBlock.text?.html?.takeUnless { it.isBlank() }?.let {
        StoryBlock(
            type = null,
            text = TextBlock(storyBlock.text?.html, storyBlock.text?.styles)
        )
    }
    StoryBlockType.Title -> StoryBlock(
        type = null,
        title = TitleBlock(storyBlock.title?.text, storyBlock.title?.styles)
    )
    is StoryBlockType.Unknown -> StoryBlock(null, storyBlock.type)
}
