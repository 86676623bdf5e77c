/*
 * Shows a list of story activity cells in a fragment that can run as a full screen or nested
 * inside a dialog, leaving loading and refresh to a view model. Data changes flow from
 * viewModel.dataSource into a CommonAdapter, which is attached to the recycler view only when the
 * normal layout is emitted. The toolbar's navigation button and the back button both call
 * dismissRequested, and the Dismiss route that follows decides how the screen closes. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.renlabex.education.android.ui.story.activity

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.CommonRecyclerView
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.refresh.RefreshLayout
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.StatefulFragment
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentStoryActivityShowBinding
import kotlin.math.min

class StoryActivityShowFragment : StatefulFragment<StateViewModel>() {
    private var _binding: FragmentStoryActivityShowBinding? = null
    /**
     * Throws if read outside the view's lifetime, because _binding is null before inflation and
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    private val args: StoryActivityShowFragmentArgs by navArgs()

    /**
     * Typed as the view model interface but created as StoryActivityShowViewModelImpl by the
     * viewModels delegate.
     */
    internal val viewModel: StoryActivityShowViewModel by viewModels<StoryActivityShowViewModelImpl>()

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override val stateView: StateView
        get() = binding.stateView

    override val screenName: Screen = Screen.StoryActivityShow

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStoryActivityShowBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            viewModel.dismissRequested()
        }

        // Inside a dialog, cap the height at 80% of the screen or the dialog maximum
        if (args.nestedInDialog) {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            // For a 2000 px tall screen, 80% is 1600 px, and the smaller of that and
            // dialog_max_height is used.
            view.layoutParams.height = min(
                (dm.heightPixels * 0.8).toInt(),
                resources.getDimensionPixelSize(R.dimen.dialog_max_height)
            )
        }

        val adapter = CommonAdapter<StoryActivityCell>(StoryActivityCell::class.java, null)
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)

        // The adapter and refresh view model are wired each time the normal layout is emitted, so
        // a recreated layout gets them again.
        normalLayout.observe(overriddenViewLifecycleOwner()) {
            it.findViewById<CommonRecyclerView>(R.id.recycler_view).adapter = adapter
            it.findViewById<RefreshLayout>(R.id.swipe_refresh).setViewModel(viewModel.refreshViewModel)
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val navController = findNavController()
            when (route) {
                is StoryActivityShowRoute.Dismiss -> {
                    // Nested screens close the enclosing dialog; otherwise the back stack is
                    // popped, and the activity finishes when there is nothing to pop.
                    if (args.nestedInDialog)
                        findParentDialogFragment()?.dismiss()
                    else if (!navController.navigateUp())
                        requireActivity().finish()
                }
            }
        }

        // Bound to the view lifecycle owner, so the callback is removed with the view, and back
        // goes through the same dismiss route as the toolbar.
        requireActivity().onBackPressedDispatcher
            .addCallback(overriddenViewLifecycleOwner()) { dismissScreen() }
    }

    fun dismissScreen() {
        viewModel.dismissRequested()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed.
        _binding = null
    }

    /**
     * Climbs the parentFragment links from this fragment and returns the first DialogFragment
     * ancestor, or null once the top is passed.
     */
    private fun findParentDialogFragment(): DialogFragment? {
        var fragment: Fragment? = this
        while (fragment != null) {
            fragment = fragment.parentFragment
            if (fragment is DialogFragment) return fragment
        }
        return null
    }
}
