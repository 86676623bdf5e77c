/*
 * Lists the two draft-story tabs, each diffed by its own hash code.
 */
package renlabex.ui.settings.story.draft

import renlabex.utility.diff.Diffable

enum class DraftStoriesTab : Diffable {
  UserDraftStories,
  SharedDraftStories;

  override val diffId: Any get() = this.hashCode()
}
