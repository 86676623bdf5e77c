package com.renlabex.education.android.data.service.story.editor.content

enum class StoriesEditorRelativePosition {
  Above,
  Below,
  BetweenLeftOf,
  BetweenRightOf,
  ToLeftOf,
  ToRightOf,
  /**
   * Invalid must stay last, so add new positions above it.
   */
  Invalid // Always be the last value
}
