/*
 * Shows a scrolling list of story activity cells and closes itself on request, either inside a
 * dialog or as a normal navigation destination. The view model supplies the data source, the
 * refresh view model and route events. The fragment feeds the data source into a shared adapter,
 * attaches that adapter and the refresh model to each normal layout it receives, and turns a
 * Dismiss route into closing the dialog, navigating up or finishing the activity. When nested in a
 * dialog, the root view's height is also capped.
 */
package renlabex.ui.story.activity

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
import androidx.navigation.fragment.navArgs
import kotlin.math.min
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentStoryActivityShowBinding
import renlabex.ui.base.CommonRecyclerView
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment

class StoryActivityShowFragment : StatefulFragment<StateViewModel>() {

    // region view model

    override val stateViewModel: StateViewModel get() = viewModel.stateViewModel

    /**
     * The delegate builds the concrete StoryActivityShowViewModelImpl, but the fragment reaches it
     * only through the StoryActivityShowViewModel interface.
     */
    private val viewModel: StoryActivityShowViewModel by viewModels<StoryActivityShowViewModelImpl>()

    // endregion

    // region new navigation

    private val args by navArgs<StoryActivityShowFragmentArgs>()

    // endregion

    // region view binding

    private var _binding: FragmentStoryActivityShowBinding? = null
    /**
     * This is non-null only between onCreateView and onDestroyView, so reading binding or
     * stateView outside that span throws.
     */
    private val binding: FragmentStoryActivityShowBinding get() = _binding!!

    override val stateView: StateView get() = binding.stateView

    // endregion

    // region lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentStoryActivityShowBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar

        binding.toolbar.setNavigationOnClickListener { viewModel.dismissRequested() }

        // Dialog height

        if (args.nestedInDialog) {
            val displayMetrics = DisplayMetrics().also {
                requireActivity().windowManager.defaultDisplay.getMetrics(it)
            }

            // For example, a display 2000 px tall gives 1600 here; with a dimension of 1200 px,
            // the min below picks 1200.
            val nestedInDialogMaxHeight =
                (displayMetrics.heightPixels * 0.8).toInt()

            val defaultDialogMaxHeight =
                resources.getDimensionPixelSize(R.dimen.dialog_max_height)

            // The root view's existing layout params are changed in place, so the height takes
            // effect when the view is laid out.
            view.layoutParams.height =
                min(nestedInDialogMaxHeight, defaultDialogMaxHeight)
        }

        // Recycler view

        val adapter = CommonAdapter(StoryActivityCell::class.java, null)

        // A single adapter is bound to the data source for the view's lifetime and reused by every
        // normal layout delivered below.
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)

        // Normal layout

        normalLayout.observe(overriddenViewLifecycleOwner()) { normalLayout ->
            // Recycler view

            normalLayout.findViewById<CommonRecyclerView>(R.id.recycler_view)!!
                .setAdapter(adapter)

            // Refresh layout

            normalLayout.findViewById<RefreshLayout>(R.id.swipe_refresh)!!
                .viewModel = viewModel.refreshViewModel
        }

        // Routing

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val navController = findNavController()

            when (route) {
                is StoryActivityShowRoute.Dismiss -> {
                    // We can be either hosted by a dialog, or by
                    // the navigation.
                    if (args.nestedInDialog) {
                        // In a dialog, the nearest DialogFragment ancestor is dismissed; if none
                        // is found, nothing happens.
                        findParentDialogFragment()?.dismiss()
                    } else if (!navController.navigateUp()) {
                        // navigateUp returns false when there is no destination to go back to, so
                        // the whole activity is finished instead.
                        requireActivity().finish()
                    }
                }
            }
        }

        // Navigation callback

        requireActivity().onBackPressedDispatcher.addCallback(
            overriddenViewLifecycleOwner(),
            false
        ) {
            // The callback is registered disabled, so the dispatcher skips it and the default back
            // handling applies while it stays that way.
            dismissScreen()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding lets the destroyed view hierarchy be freed, because the fragment
        // can outlive its view.
        _binding = null
    }

    // endregion

    // region navigation callback

    fun dismissScreen() {
        viewModel.dismissRequested()
    }

    // endregion

    // region helpers

    override val screenName: Screen = Screen.StoryActivityShow

    /**
     * Walks up the parent chain starting from the direct parent, not this fragment, and returns
     * the first DialogFragment, or null once the top is reached.
     */
    private fun findParentDialogFragment(): DialogFragment? {
        var currentFragment: Fragment? = this

        do {
            currentFragment = currentFragment?.parentFragment

            if (currentFragment is DialogFragment) {
                return currentFragment
            }
        } while (currentFragment != null)

        return null
    }

    // endregion
}
