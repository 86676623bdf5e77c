package renlabex.data.service.story.editor.detail

import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryBlockType

/** Container blocks are valid when any nested block is valid; text blocks need non-blank HTML. */
val StoryBlock.valid: Boolean
    get() = when (type) {
        // findLast searches back from the end and stops at the first valid child; a null container
        // or empty list counts as invalid.
        StoryBlockType.VerticalLayout -> verticalLayout?.blocks?.findLast(StoryBlock::valid) != null
        StoryBlockType.HorizontalLayout -> horizontalLayout?.blocks?.findLast(StoryBlock::valid) != null
        StoryBlockType.MediaGroup -> mediaGroup?.blocks?.findLast(StoryBlock::valid) != null
        // Media blocks are valid whatever their content.
        StoryBlockType.Media -> true
        StoryBlockType.Text -> text?.html?.isNotBlank() ?: false
        // Title blocks never count as content, so a story holding only titles stays invalid.
        StoryBlockType.Title -> false
        is StoryBlockType.Unknown -> false
    }
