/*
 * Recursively counts the text and media blocks inside a story block tree.
 */
package com.renlabex.education.android.data.service.feature.checkpoints.storyeditor

import com.renlabex.common.android.data.api.entity.StoryBlock
import com.renlabex.common.android.data.api.entity.StoryBlockType

/**
 * Layouts add up their children's counts, and a missing layout gives 0; for example, a horizontal
 * layout of Text, Title and Media yields 2.
 */
internal val StoryBlock.validBlockItemCount: Int
    get() = when (type) {
        StoryBlockType.VerticalLayout -> verticalLayout?.blocks?.sumOf { it.validBlockItemCount }
            ?: 0
        StoryBlockType.HorizontalLayout -> horizontalLayout?.blocks?.sumOf { it.validBlockItemCount }
            ?: 0
        StoryBlockType.Media, StoryBlockType.Text -> 1
        StoryBlockType.MediaGroup, StoryBlockType.Title -> 0
        is StoryBlockType.Unknown -> 0
    }
