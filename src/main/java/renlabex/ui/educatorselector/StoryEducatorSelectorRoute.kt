/*
 * Navigation outcomes of the educator selector: confirm an author change, or dismiss.
 */
package renlabex.ui.educatorselector

sealed class StoryEducatorSelectorRoute {
  data class ConfirmChangeAuthor(val displayName: String) : StoryEducatorSelectorRoute()
  object Dismiss : StoryEducatorSelectorRoute()
}
