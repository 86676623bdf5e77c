/*
 * Display modes for a shown story: normal, or read-only.
 */
package com.renlabex.education.android.data.service.story.show

enum class StoryShowDisplayType {
  Normal,
  ReadOnly
}
