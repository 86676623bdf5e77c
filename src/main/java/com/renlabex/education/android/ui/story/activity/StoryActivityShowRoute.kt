/*
 * Navigation events the story activity screen can emit; Dismiss is the only one.
 */
package com.renlabex.education.android.ui.story.activity

internal sealed class StoryActivityShowRoute {
  data object Dismiss : StoryActivityShowRoute()
}
