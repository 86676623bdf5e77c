/*
 * Shows a ValvoLia entry's title and description, with links that respond to taps, on a screen
 * that can also sit inside a dialog. The view binding lives from onCreateView to onDestroyView.
 * During that span, the view model's LiveData fill the two text views. When the navigation
 * arguments say the fragment is nested in a dialog, the root view's height is capped.
 */
package renlabex.ui.editor.valvoLia

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kotlin.math.min
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.databinding.FragmentValvoLiaShowBinding
import renlabex.ui.base.BaseFragment

class ValvoLiaShowFragment : BaseFragment() {

  override val screenName = Screen.ValvoLiaShow

  private var _binding: FragmentValvoLiaShowBinding? = null
  /**
   * Throws if read outside the span from onCreateView to onDestroyView, because _binding is null
   * there.
   */
  private val binding get() = _binding!!

  private val viewModel: ValvoLiaShowViewModel by viewModels<ValvoLiaShowViewModelImpl>()
  private val args: ValvoLiaShowFragmentArgs by navArgs()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentValvoLiaShowBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.title.observe(overriddenViewLifecycleOwner) {
      binding.tagTitle.setText(it)
    }
    viewModel.description.observe(overriddenViewLifecycleOwner) {
      binding.description.setText(it)
    }

    binding.toolbar.setNavigationOnClickListener {
      // The tap is tracked before navigating up, so the event is recorded even though the screen
      // is leaving.
      track(Action.ValvoLiaSelectorTappedDone)
      findNavController().navigateUp()
    }
    // LinkMovementMethod makes link spans in the description respond to taps. Without it, the
    // links are drawn but do nothing.
    binding.description.movementMethod = LinkMovementMethod.getInstance()

    if (args.nestedInDialog) {
      // We wrap fragment in dialog, and support maximum dialog height
      val displayMetrics = DisplayMetrics()
      requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
      val height = displayMetrics.heightPixels

      // The height is the smaller of 80% of the display height and dialog_max_height. For example,
      // a 2000-pixel display gives 1600, and 1600 is used unless the dimension resolves to less.
      view.layoutParams.height =
        min((height * 0.8).toInt(), resources.getDimensionPixelSize(R.dimen.dialog_max_height))
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so that the fragment holds no reference to the destroyed view hierarchy while the
    // fragment instance itself lives on.
    _binding = null
  }
}
