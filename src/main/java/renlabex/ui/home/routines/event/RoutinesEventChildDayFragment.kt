/*
 * Shows the child-day routine event index: the view model is a
 * RoutinesEventIndexChildDayViewModel, used through the RoutinesEventIndexViewModel type. The
 * toolbar's create-routine item calls the view model, and its title and popup LiveData drive the
 * toolbar back. Popups are anchored on that menu item's view. When nestedInDialog is set, the root
 * height is capped to fit the dialog.
 */
package renlabex.ui.home.routines.event

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import kotlin.math.min

import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentRoutinesEventDayIndexBinding
import renlabex.ui.menu.showPopupMenu
import renlabex.ui.state.StateView

class RoutinesEventChildDayFragment : BaseRoutinesEventIndexFragment() {
  override val screenName: Screen = Screen.RoutinesEventIndex
  override val viewModel: RoutinesEventIndexViewModel by viewModels<RoutinesEventIndexChildDayViewModel>()
  /**
   * This reads binding, so it is usable only between onCreateView and onDestroyView.
   */
  override val stateView: StateView get() = binding.stateView

  private var _binding: FragmentRoutinesEventDayIndexBinding? = null
  /**
   * The non-null assertion throws if code touches the binding outside the view's lifetime.
   */
  private val binding get() = _binding!!

  private val args: RoutinesEventChildDayFragmentArgs by navArgs()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentRoutinesEventDayIndexBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the binding keeps the fragment, which can outlive its view, from holding the
    // destroyed view hierarchy.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
    binding.toolbar.inflateMenu(R.menu.home_routines_menu)
    binding.toolbar.menu.findItem(R.id.create_routine).setOnMenuItemClickListener {
      viewModel.createRoutine()
      return@setOnMenuItemClickListener true
    }

    viewModel.title.observe(overriddenViewLifecycleOwner()) { binding.toolbar.title = it }

    viewModel.showPopupMenu.observe(overriddenViewLifecycleOwner()) { popup ->
      val item = binding.toolbar.menu.findItem(R.id.create_routine) ?: return@observe
      val view = binding.toolbar.findViewById<View>(item.itemId) ?: return@observe
      popup.showPopupMenu(view)
    }

    // Limit the height when shown inside the dialog
    if (args.nestedInDialog) {
      val metrics = DisplayMetrics()
      requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
      // For example, on a 2000 px tall display 80% is 1600 px, and the smaller of that and
      // dialog_max_height becomes the height.
      view.layoutParams.height = min(
        (metrics.heightPixels * 0.8).toInt(),
        resources.getDimensionPixelSize(R.dimen.dialog_max_height)
      )
    }
  }
}
