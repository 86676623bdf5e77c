/*
 * Shows the routines event index for a single child day, backed by
 * RoutinesEventIndexChildDayViewModel through the base fragment's viewModel property. The view
 * binding exists only between onCreateView and onDestroyView. onViewCreated wires the toolbar:
 * back navigation, a create-routine menu item, a title fed by viewModel.title, and a popup
 * anchored on that item whenever showPopupMenu emits. When the navigation args mark the fragment
 * as nestedInDialog, the root view's height is also limited.
 */
package com.renlabex.education.android.ui.home.routines.event

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentRoutinesEventDayIndexBinding
import com.renlabex.education.android.ui.menu.showPopupMenu
import kotlin.math.min

class RoutinesEventChildDayFragment : BaseRoutinesEventIndexFragment() {

  private val args: RoutinesEventChildDayFragmentArgs by navArgs()

  private var _binding: FragmentRoutinesEventDayIndexBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
   * that window.
   */
  private val binding get() = _binding!!

  /**
   * The property is typed as the base view model, but the child-day subclass is the one created,
   * scoped to this fragment.
   */
  override val viewModel: RoutinesEventIndexViewModel by viewModels<RoutinesEventIndexChildDayViewModel>()

  override val stateView: StateView
    get() = binding.stateView

  override val screenName: Screen = Screen.RoutinesEventIndex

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
    // Clearing the binding here keeps the destroyed view hierarchy from being held while the
    // fragment lives on.
    _binding = null
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    binding.toolbar.setNavigationOnClickListener {
      findNavController().navigateUp()
    }

    // The menu must be inflated before the create_routine lookups below, which rely on that item
    // existing.
    binding.toolbar.inflateMenu(R.menu.home_routines_menu)

    binding.toolbar.menu.findItem(R.id.create_routine).setOnMenuItemClickListener {
      viewModel.createRoutine()
      true
    }

    viewModel.title.observe(overriddenViewLifecycleOwner) {
      binding.toolbar.title = it
    }

    viewModel.showPopupMenu.observe(overriddenViewLifecycleOwner) {
      // If the menu item or its toolbar view cannot be found, the emission is skipped and no popup
      // is shown.
      val item = binding.toolbar.menu.findItem(R.id.create_routine) ?: return@observe
      val v = binding.toolbar.findViewById<View>(item.itemId) ?: return@observe
      showPopupMenu(it, v)
    }

    // Inside a dialog, cap the height at 80% of the screen or the dialog maximum
    if (args.nestedInDialog) {
      val displayMetrics = DisplayMetrics()
      requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
      val height = displayMetrics.heightPixels
      // For example, a 2000 px tall display gives 1600; if dialog_max_height resolves to 1200 px,
      // the view gets 1200.
      val maxHeight = (height * 0.8).toInt()
      val maxRequiredHeight = resources.getDimensionPixelSize(R.dimen.dialog_max_height)
      view.layoutParams.height = min(maxHeight, maxRequiredHeight)
    }
  }
}
