package renlabex.ui.educatorselector

import android.app.Dialog
import android.os.Bundle
import androidx.activity.addCallback
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class ChangeAuthorEducatorSelectorDialogFragment : BaseDialogFragment() {

  override val screenName: Screen? = null
  private val args: ChangeAuthorEducatorSelectorFragmentArgs by navArgs()

  /**
   * Neither the back button nor an outside touch cancels this dialog; leaving goes through the
   * hosted selector.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    MaterialAlertDialogBuilder(requireContext())
      .setView(R.layout.fragment_educator_selector_dialog)
      .setCancelable(false)
      .create()
      .also {
        it.setCanceledOnTouchOutside(false)
        // The callback is registered enabled (true), so back presses reach it while the dialog is
        // shown.
        it.onBackPressedDispatcher.addCallback(it as LifecycleOwner, true) {
          // Back press is forwarded to the hosted selector fragment, if present
          val educatorSelectorFragment =
            childFragmentManager.findFragmentById(R.id.fragment_container) as? BaseStoryEducatorSelectorFragment
                ?: return@addCallback

          educatorSelectorFragment.dismissScreen()
        }
      }

  /**
   * The selector is added only when the container holds none, so an existing or restored
   * selector keeps its state when the dialog becomes visible again.
   */
  override fun onStart() {
    super.onStart()
    if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return

    // Host the selector fragment inside the dialog's container
    childFragmentManager
      .beginTransaction()
      .replace(
        R.id.fragment_container,
        ChangeAuthorEducatorSelectorFragment::class.java,
        ChangeAuthorEducatorSelectorFragmentArgs(
          storyDescriptor = args.storyDescriptor,
          nestedInDialog = true
        ).toBundle()
      )
      .commit()
  }
}
