/*
 * Shows a channel's notification settings as a list and handles closing it, either as a normal
 * screen or inside a dialog. The view model is taken from the editor view model scoped to the
 * channel editor navigation graph, so screens in that graph share it. Its data source feeds a
 * CommonAdapter of settings cells, and its route events drive navigation. Both are observed
 * through the view lifecycle owner, between onViewCreated and onDestroyView.
 */
package renlabex.ui.editor.channel.settings

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kotlin.math.min
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentChannelEditorSettingsBinding
import renlabex.ui.base.BaseFragment
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.editor.channel.ChannelEditorViewModel
import renlabex.ui.editor.channel.ChannelEditorViewModelImpl

class ChannelNotificationSettingsFragment : BaseFragment() {
    override val screenName: Screen get() = Screen.ChannelEditorSettings

    private var _binding: FragmentChannelEditorSettingsBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val args by navArgs<ChannelNotificationSettingsFragmentArgs>()
    private val editorViewModel: ChannelEditorViewModel by hiltNavGraphViewModels<ChannelEditorViewModelImpl>(R.id.channel_editor_navigation)
    /**
     * Read on each access from the graph-scoped editor view model rather than stored in a field.
     */
    private val viewModel get() = editorViewModel.notificationSettingsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding =
            FragmentChannelEditorSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            viewModel.closeTapped()
        }

        val adapter = CommonAdapter(ChannelEditorNotificationSettingsCell::class.java, null)

        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner, adapter)

        binding.recyclerView.adapter = adapter

        if (args.nestedInDialog) {
            // Cap the dialog at 80% of the screen height
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            val screenHeight = metrics.heightPixels
            // Takes the smaller of 80% of the screen and the dialog_max_height dimension: on a
            // 2000 px screen with that dimension at 1200 px, 1600 and 1200 give 1200.
            view.layoutParams.height = min(
                (screenHeight * 0.8).toInt(),
                resources.getDimensionPixelSize(R.dimen.dialog_max_height)
            )
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            val navController = findNavController()
            when (route) {
                ChannelEditorNotificationSettingsRoute.Dismiss -> {
                    if (args.nestedInDialog) {
                        // navigateUp returns false when there is nothing to pop, and the dialog
                        // hosting this fragment is then dismissed instead.
                        if (!navController.navigateUp()) {
                            findParentDialogFragment()?.dismiss()
                        }
                    } else {
                        navController.navigateUp()
                    }
                }
            }
        }
    }

    /**
     * Walks up the parentFragment chain from this fragment's parent and returns the first
     * DialogFragment, or null once the chain ends.
     */
    private fun findParentDialogFragment(): DialogFragment? {
        var parentFragment: Fragment? = this
        do {
            parentFragment = parentFragment?.parentFragment
            if (parentFragment is DialogFragment) {
                return parentFragment
            }
        } while (parentFragment != null)
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept while the fragment
        // instance lives on.
        _binding = null
    }
}
