/*
 * Shows a channel's notification settings as a list and acts on the routes the settings view model
 * emits. Both the list rows and the route events come from notificationSettingsViewModel, which
 * lives inside the editor view model shared across the channel editor navigation graph. When
 * args.nestedInDialog is true, the root view's height is capped. In that case a Dismiss on the
 * first screen of the nested host also closes the enclosing dialog.
 */
package com.renlabex.education.android.ui.editor.channel.settings

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseFragment
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentChannelEditorSettingsBinding
import com.renlabex.education.android.ui.editor.channel.ChannelEditorViewModel
import com.renlabex.education.android.ui.editor.channel.ChannelEditorViewModelImpl

class ChannelNotificationSettingsFragment : BaseFragment() {

    override val screenName: Screen = Screen.ChannelEditorSettings

    /**
     * Read again on each access from the shared editor view model, so this screen works on the
     * same settings state the editor holds.
     */
    private val viewModel: ChannelEditorNotificationSettingsViewModel
        get() = editorViewModel.notificationSettingsViewModel

    /**
     * Scoped to the channel_editor_navigation graph, so every fragment in that graph gets the same
     * instance while the graph stays on the back stack.
     */
    private val editorViewModel: ChannelEditorViewModel by hiltNavGraphViewModels<ChannelEditorViewModelImpl>(
        R.id.channel_editor_navigation
    )

    private var _binding: FragmentChannelEditorSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding
        get() = _binding!!

    private val args: ChannelNotificationSettingsFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentChannelEditorSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            viewModel.closeTapped()
        }

        val adapter = CommonAdapter(ChannelEditorNotificationSettingsCell::class.java, null)

        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)
        binding.recyclerView.adapter = adapter

        // if this fragment is nested in a dialog, cap its height to 80% of the screen or the dialog max height
        if (args.nestedInDialog) {
            val metrics = DisplayMetrics()
            val display = requireActivity().windowManager.defaultDisplay
            display.getMetrics(metrics)
            val deviceHeight = metrics.heightPixels
            // For example, a 2400 px tall display gives 1920, which is lowered further to
            // dialog_max_height when that dimension is smaller.
            val dialogMaxHeight = (deviceHeight * 0.8).toInt()

            val layoutParams = view.layoutParams
            layoutParams.height = dialogMaxHeight.coerceAtMost(resources.getDimensionPixelSize(R.dimen.dialog_max_height))
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val navController = findNavController()

            when (route) {
                ChannelEditorNotificationSettingsRoute.Dismiss -> {
                    // this fragment is nested inside a child navigation host nested inside a dialog
                    if (args.nestedInDialog) {
                        // navigateUp returns false when the nested host has nothing to pop,
                        // meaning this is its first screen.
                        if (navController.navigateUp().not()) {
                            // close the dialog
                            findParentDialogFragment()?.dismiss()
                        }
                    } else {
                        navController.navigateUp()
                    }
                }

                else -> Unit
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here so the destroyed view hierarchy is not kept alive while the fragment
        // instance outlives it.
        _binding = null
    }

    /**
     * Walks up the parent chain and returns the nearest DialogFragment ancestor, or null when
     * there is none, in which case nothing is dismissed.
     */
    private fun findParentDialogFragment(): DialogFragment? {
        var fragment = parentFragment
        while (fragment != null) {
            if (fragment is DialogFragment) {
                return fragment
            }
            fragment = fragment.parentFragment
        }
        return null
    }
}
