/*
 * Runs the educator selector for changing a story's author. It gives the base selector its view
 * model, its screen name, and a nested-in-dialog flag taken from the navigation arguments. It then
 * watches a Boolean flag in its back stack entry's saved state and calls confirmTapped when that
 * flag becomes true.
 */
package com.renlabex.education.android.ui.educatorselector

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.renlabex.common.android.data.analytics.Screen

class ChangeAuthorEducatorSelectorFragment : BaseStoryEducatorSelectorFragment() {

  override val viewModel: BaseStoryEducatorSelectorViewModel by viewModels<ChangeAuthorEducatorSelectorViewModelImpl>()

  override val nestedInDialog: Boolean get() = args.nestedInDialog

  /**
   * Arguments are parsed lazily on first access, which happens when nestedInDialog is read.
   */
  private val args by navArgs<ChangeAuthorEducatorSelectorFragmentArgs>()

  override val screenName = Screen.DraftStoriesChangeAuthor

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // If there is no current entry or saved state, the fragment silently skips observing.
    val backstackEntry = findNavController().currentBackStackEntry ?: return
    val notification = backstackEntry.savedStateHandle?.getLiveData<Boolean>(ChangeAuthor) ?: return

    // The confirm dialog sets the flag; act on it once, then reset it
    notification.observe(overriddenViewLifecycleOwner()) { changingAuthor ->
      if (changingAuthor) {
        viewModel.confirmTapped()
        // LiveData replays its latest value to new observers, so without this reset a recreated
        // view would confirm again.
        backstackEntry.savedStateHandle[ChangeAuthor] = false
      }
    }
  }

  companion object {
    /**
     * The side that writes the flag must use this exact key.
     */
    const val ChangeAuthor = "change_author"
  }
}
