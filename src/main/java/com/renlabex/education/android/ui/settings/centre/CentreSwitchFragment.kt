/*
 * Shows the centres that the user can switch between. It inflates a view binding, wires the
 * toolbar's up action, and feeds the view model's cell list into a common adapter. The binding is
 * held only between onCreateView and onDestroyView.
 */
package com.renlabex.education.android.ui.settings.centre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseFragment
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentCentreSwitchBinding

class CentreSwitchFragment : BaseFragment() {

  private val viewModel: CentreSwitchViewModel by viewModels<CentreSwitchViewModelImpl>()
  private var _binding: FragmentCentreSwitchBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, because _binding is null at those
   * times.
   */
  private val binding get() = _binding!!

  override val screenName = Screen.ServiceSwitcher

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = FragmentCentreSwitchBinding.inflate(inflater, container, false)

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // On tablets the up arrow is removed, so the up listener is set only on other devices.
    if (requireContext().resources.getBoolean(R.bool.is_tablet)) {
      binding.toolbar.navigationIcon = null
    } else {
      binding.toolbar.setNavigationOnClickListener {
        findNavController().navigateUp()
      }
    }

    val adapter = CommonAdapter<CentreSwitchCell>(CentreSwitchCell::class.java, null)
    binding.recyclerView.adapter = adapter
    viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the binding stops the fragment from holding on to views that have been destroyed.
    _binding = null
  }

}
