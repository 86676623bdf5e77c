/*
 * Shows a confirmation dialog for deleting a story. It acts on the story view model scoped to the
 * story_show_navigation graph's back-stack entry, so it shares the instance used by other
 * fragments in that graph. On delete, it calls the view model, pops the story screen, and finishes
 * the activity if the back stack is left empty.
 */
package renlabex.ui.show.variant.story

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class StoryShowDeleteDialogFragment : BaseDialogFragment() {
  override val screenName = Screen.StoryShowDeleteDialog

  private val navGraphId = R.id.story_show_navigation
  /**
   * Lazy because findNavController only works once the fragment is attached. The graph's
   * back-stack entry must exist when it is first read.
   */
  private val backStackEntry by lazy { findNavController().getBackStackEntry(navGraphId) }
  private val parentViewModel: StoryShowViewModel
    get() = parentViewModelLazy.value as StoryShowViewModel
  /**
   * The store, creation extras and Hilt factory all come from the graph entry, not this dialog, so
   * the existing StoryShowViewModelImpl is reused rather than a new one made.
   */
  private val parentViewModelLazy = createViewModelLazy(
    StoryShowViewModelImpl::class,
    { backStackEntry.viewModelStore },
    { backStackEntry.defaultViewModelCreationExtras },
    { HiltViewModelFactory(requireActivity(), backStackEntry.defaultViewModelProviderFactory) }
  )

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return MaterialAlertDialogBuilder(requireContext()).run {
      setTitle(getString(R.string.story_show_delete_alert_title))
      setMessage(getString(R.string.story_show_delete_alert_message))
      // A null listener makes Cancel only dismiss the dialog.
      setNeutralButton(R.string.cancel_button, null)
      // Delete sits on the negative button. It calls delete before navigating away, so the request
      // is issued while the scoped view model still exists.
      setNegativeButton(R.string.delete_button) { _, _ ->
        parentViewModel.delete()
        with(findNavController()) {
          // inclusive = true removes storyShowFragment itself, not just the screens above it.
          popBackStack(R.id.storyShowFragment, true)
          // A null current destination means nothing is left on the back stack, so the activity is
          // closed rather than left blank.
          if (currentDestination == null) {
            requireActivity().finish()
          }
        }
      }
      create()
    }
  }
}
