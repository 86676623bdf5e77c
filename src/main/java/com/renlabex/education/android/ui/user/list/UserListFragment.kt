/*
 * Shows a list of users for the kind chosen by the navigation argument. It wires the view model's
 * title, data source, optional refresh model and route events to the toolbar, a recycler view and
 * a swipe-refresh layout. The binding exists only between onCreateView and onDestroyView. List and
 * refresh setup runs on each layout that normalLayout emits. A Dismiss route closes an enclosing
 * DialogFragment when there is one and otherwise navigates up, and inside a dialog the root view's
 * height is also capped.
 */
package com.renlabex.education.android.ui.user.list

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.refresh.RefreshLayout
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.StatefulFragment
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentUserListBinding
import kotlin.math.min

class UserListFragment : StatefulFragment<StateViewModel>() {

    override val commonRoutingViewModel: UserListViewModel get() = viewModel
    override val stateView: StateView get() = binding.stateView
    override val stateViewModel: StateViewModel get() = viewModel.stateViewModel
    /**
     * The analytics screen is picked from the argument's type, so a new UserListType case needs
     * its own branch here for this when expression to stay exhaustive.
     */
    override val screenName get() = when (args.type) {
        is UserListType.StoryViewers -> Screen.UserListStoryViewers
        is UserListType.StoryChildren -> Screen.UserListStoryChildren
        is UserListType.StoryLikes -> Screen.UserListStoryLikes
        is UserListType.ChannelRecipients -> Screen.UserListChannelRecipients
        is UserListType.MomentChildren -> Screen.UserListMomentChildren
    }

    /**
     * The view model is created as UserListViewModelImpl but is used through the UserListViewModel
     * type.
     */
    internal val viewModel: UserListViewModel by viewModels<UserListViewModelImpl>()
    private val args: UserListFragmentArgs by navArgs()
    private var _binding: FragmentUserListBinding? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws, because _binding is null
     * outside that window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentUserListBinding.inflate(inflater, container, false)
        .also { _binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { viewModel.close() }
        viewModel.title.observe(overriddenViewLifecycleOwner) { binding.toolbar.title = it }

        val commonAdapter = CommonAdapter(UserListCell::class.java)
        // Data source changes feed the adapter from here, even before a layout attaches it to a
        // recycler view.
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner, commonAdapter)

        // Each emitted layout gets the same adapter and its own refresh setup, so repeated
        // emissions stay consistent.
        normalLayout.observe(overriddenViewLifecycleOwner) {
            it.findViewById<RecyclerView>(R.id.recycler_view).adapter = commonAdapter

            val refreshLayout = it.findViewById<RefreshLayout>(R.id.swipe_refresh)
            // Without a refresh view model, swipe-to-refresh is switched off rather than left
            // active with nothing behind it.
            if (viewModel.refreshViewModel != null) {
                refreshLayout.setViewModel(viewModel.refreshViewModel)
            } else {
                refreshLayout.isEnabled = false
            }
        }

        // When showing in a dialog, close the containing dialog rather than popping self
        val parentDialogFragment = findParentDialogFragment()
        // This is worked out once when the view is created, and the route observer below relies on
        // that captured value.
        val isInDialog = parentDialogFragment != null

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            val navController = findNavController()
            when (route) {
                is UserListRoute.Dismiss -> {
                    when (isInDialog) {
                        // The not-null assertion holds because isInDialog is true only when a
                        // parent dialog was found.
                        true -> parentDialogFragment!!.dismiss()
                        false -> navController.navigateUp()
                    }
                }
            }
        }

        if (isInDialog) {
            // Limit the height to a share of the screen height, capped at the dialog max height
            val maxHeight = resources.getDimensionPixelSize(R.dimen.dialog_max_height)
            val heightPercentage = 80
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            // The division uses 100.0 so that 80 / 100 does not truncate to 0. For example, a 2000
            // px screen gives 1600 px, and a 1200 px dialog_max_height then wins, so the height
            // becomes 1200.
            view.layoutParams.height =
                min((metrics.heightPixels * (heightPercentage / 100.0)).toInt(), maxHeight)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding on to a destroyed view
        // hierarchy.
        _binding = null
    }

    /**
     * This walks up the parent chain, starting at the direct parent rather than at this fragment,
     * and returns the nearest DialogFragment ancestor. It returns null once the top-level fragment
     * has been passed.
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
}
