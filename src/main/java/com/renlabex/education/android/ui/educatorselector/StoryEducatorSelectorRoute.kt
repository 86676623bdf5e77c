/*
 * The navigation outcomes the selector can emit: close the screen, or confirm a change of author
 * to displayName.
 */
package com.renlabex.education.android.ui.educatorselector

sealed class StoryEducatorSelectorRoute {
  object Dismiss : StoryEducatorSelectorRoute()

  data class ConfirmChangeAuthor(val displayName: String) : StoryEducatorSelectorRoute()
}
