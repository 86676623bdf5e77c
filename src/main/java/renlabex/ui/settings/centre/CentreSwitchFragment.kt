/*
 * Shows a toolbar screen with a list of centre switch cells. onCreateView inflates the binding.
 * onViewCreated sets toolbar navigation by device type, attaches a CommonAdapter to the recycler
 * view and feeds it from the view model's dataSource LiveData. The binding is valid only until
 * onDestroyView clears it.
 */
package renlabex.ui.settings.centre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentCentreSwitchBinding
import renlabex.ui.base.BaseFragment
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges

class CentreSwitchFragment : BaseFragment() {

    private var _binding: FragmentCentreSwitchBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding: FragmentCentreSwitchBinding get() = _binding!!
    private val viewModel: CentreSwitchViewModel by viewModels<CentreSwitchViewModelImpl>()
    override val screenName = Screen.ServiceSwitcher

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCentreSwitchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On tablets the switcher is shown without back navigation
        if (requireContext().resources.getBoolean(R.bool.is_tablet)) {
            binding.toolbar.navigationIcon = null
        } else {
            binding.toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }
        // Every row is rendered through the CentreSwitchCell type.
        val adapter = CommonAdapter(CentreSwitchCell::class.java, null)
        binding.recyclerView.adapter = adapter
        // Connects the view model's cell list to the adapter, scoped to the owner from
        // overriddenViewLifecycleOwner().
        viewModel.dataSource.observeChanges(
            overriddenViewLifecycleOwner(),
            adapter,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }
}
