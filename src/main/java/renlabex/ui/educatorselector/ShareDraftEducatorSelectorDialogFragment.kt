package renlabex.ui.educatorselector

import android.app.Dialog
import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class ShareDraftEducatorSelectorDialogFragment : BaseDialogFragment() {

  override val screenName: Screen? = null

  private val args: ShareDraftEducatorSelectorFragmentArgs by navArgs()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
      MaterialAlertDialogBuilder(requireContext()).setView(R.layout.fragment_educator_selector_dialog)
          .setCancelable(false)
          .create()
          .apply {
            // Together with setCancelable(false), outside taps and back presses cannot close the
            // dialog without going through the selector.
            setCanceledOnTouchOutside(false)
            // Back press is forwarded to the embedded selector screen
            onBackPressedDispatcher.addCallback(this) {
              (childFragmentManager.findFragmentById(R.id.fragment_container) as?
                  BaseStoryEducatorSelectorFragment)?.dismissScreen()
            }
          }

  /**
   * The selector is placed in onStart because the dialog's view, holding fragment_container,
   * exists only after onCreateDialog. It is added only when the container holds none, so an
   * existing or restored selector keeps its state when onStart runs again.
   */
  override fun onStart() {
    super.onStart()
    if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
    childFragmentManager.beginTransaction().replace(
        R.id.fragment_container, ShareDraftEducatorSelectorFragment::class.java,
        ShareDraftEducatorSelectorFragmentArgs(args.storyDescriptor, true).toBundle()
    ).commit()
  }
}
