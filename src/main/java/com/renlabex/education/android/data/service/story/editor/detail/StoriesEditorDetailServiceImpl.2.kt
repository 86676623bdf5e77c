package com.renlabex.education.android.data.service.story.editor.detail

import com.renlabex.common.android.data.api.entity.StoryBlock
import com.renlabex.common.android.data.api.entity.StoryBlockType

/**
 * A block is valid when it holds content: layouts and media groups need at least one valid child,
 * checked recursively, so an empty nested layout counts as invalid.
 */
val StoryBlock.valid: Boolean
  get() {
    return when (this.type) {
      StoryBlockType.VerticalLayout -> this.verticalLayout?.blocks?.lastOrNull { it.valid } != null
      StoryBlockType.HorizontalLayout -> this.horizontalLayout?.blocks?.lastOrNull { it.valid } != null
      StoryBlockType.MediaGroup -> this.mediaGroup?.blocks?.lastOrNull { it.valid } != null
      StoryBlockType.Media -> true
      // Null text or null html counts as invalid, as does whitespace-only html.
      StoryBlockType.Text -> this.text?.html?.isBlank()?.not() ?: false
      // Titles and unknown block types never count as content.
      StoryBlockType.Title, is StoryBlockType.Unknown -> false
    }
  }
