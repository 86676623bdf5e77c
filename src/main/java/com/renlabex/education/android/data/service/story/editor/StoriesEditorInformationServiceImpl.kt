/*
 * Builds a reduced copy of a story block tree. Every rebuilt StoryBlock gets null as its first
 * constructor argument, layouts keep their children, and leaves keep only their content and style
 * fields. It recurses through vertical, horizontal and media-group layouts and drops blank text.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.api.entity.HorizontalLayoutBlock
import com.renlabex.common.android.data.api.entity.MediaBlock
import com.renlabex.common.android.data.api.entity.MediaGroupBlock
import com.renlabex.common.android.data.api.entity.StoryBlock
import com.renlabex.common.android.data.api.entity.StoryBlockType
import com.renlabex.common.android.data.api.entity.TextBlock
import com.renlabex.common.android.data.api.entity.TitleBlock
import com.renlabex.common.android.data.api.entity.VerticalLayoutBlock
import com.renlabex.common.android.data.api.entity.VerticalLayoutBlockStyles

/**
 * Returns null only for a Text block whose html is null or blank; layout branches drop those
 * through mapNotNull. Example: a vertical layout holding a title, a text block of spaces and a
 * media block comes back as a vertical layout holding just the title and the media.
 */
private fun getComparableStoryBlock(storyBlock: StoryBlock): StoryBlock? =
    when (storyBlock.type) {
        StoryBlockType.VerticalLayout -> {
            // A layout with no payload still yields a block: null children become an empty list
            // through orEmpty and styles stay null.
            val styles: VerticalLayoutBlockStyles? = storyBlock.verticalLayout?.styles
            val blocks: List<StoryBlock> =
                storyBlock.verticalLayout?.blocks?.mapNotNull { getComparableStoryBlock(it) }
                    .orEmpty()
            StoryBlock(null, VerticalLayoutBlock(styles, blocks))
        }

        StoryBlockType.HorizontalLayout -> {
            val blocks: List<StoryBlock> =
                storyBlock.horizontalLayout?.blocks?.mapNotNull { getComparableStoryBlock(it) }
                    .orEmpty()
            StoryBlock(null, HorizontalLayoutBlock(blocks))
        }

        StoryBlockType.MediaGroup -> {
            val blocks: List<StoryBlock> =
                storyBlock.mediaGroup?.blocks?.mapNotNull { getComparableStoryBlock(it) }
                    .orEmpty()
            StoryBlock(null, MediaGroupBlock(blocks))
        }

        // Media keeps only mediaItemKey and styles from its payload.
        StoryBlockType.Media -> StoryBlock(
            null,
            MediaBlock(
                mediaItemKey = storyBlock.media?.mediaItemKey,
                styles = storyBlock.media?.styles
            )
        )

        StoryBlockType.Text -> {
            // blank text blocks are left out of the comparison
            storyBlock.text?.html?.takeIf { it.isNotBlank() }?.let {
                StoryBlock(
                    null,
                    TextBlock(
                        html = storyBlock.text?.html,
                        styles = storyBlock.text?.styles
                    )
                )
            }
        }

        StoryBlockType.Title -> StoryBlock(
            null,
            TitleBlock(
                text = storyBlock.title?.text,
                styles = storyBlock.title?.styles
            )
        )

        is StoryBlockType.Unknown -> StoryBlock(null, storyBlock.type)
    }
