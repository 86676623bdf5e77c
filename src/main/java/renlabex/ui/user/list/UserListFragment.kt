/*
 * Shows a list of users, either as a normal navigation destination or nested inside a dialog. The
 * view model's dataSource feeds a CommonAdapter of UserListCell rows, and that adapter is attached
 * to the recycler view in every layout that normalLayout emits. Route events from the view model
 * drive dismissal, and the analytics screen name comes from the navigation argument type. The
 * binding is only valid between onCreateView and onDestroyView.
 */
package renlabex.ui.user.list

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
import kotlin.math.min
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentUserListBinding
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment

class UserListFragment : StatefulFragment<StateViewModel>() {

    /**
     * Holds the binding only while the view exists; onDestroyView clears it so the destroyed view
     * hierarchy is not retained.
     */
    private var _binding: FragmentUserListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Typed as the interface but instantiated as UserListViewModelImpl, scoped to this fragment.
     */
    private val viewModel: UserListViewModel by viewModels<UserListViewModelImpl>()

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel
    override val stateView: StateView get() = binding.stateView
    override val commonRoutingViewModel: UserListViewModel get() = viewModel
    /**
     * Maps each list type to its analytics screen; the when is exhaustive, so a new UserListType
     * subtype needs a branch here.
     */
    override val screenName: Screen
        get() = when (args.type) {
            is UserListType.MomentChildren -> Screen.UserListMomentChildren
            is UserListType.StoryChildren -> Screen.UserListStoryChildren
            is UserListType.StoryLikes -> Screen.UserListStoryLikes
            is UserListType.StoryViewers -> Screen.UserListStoryViewers
            is UserListType.ChannelRecipients -> Screen.UserListChannelRecipients
        }

    private val args: UserListFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentUserListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            viewModel.close()
        }

        viewModel.title.observe(overriddenViewLifecycleOwner()) { title ->
            binding.toolbar.title = title
        }

        // One adapter is created per view; dataSource changes flow into it through observeChanges.
        val adapter = CommonAdapter(UserListCell::class.java, null)
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)

        // The same adapter instance is reattached to each emitted layout, so list contents carry
        // over when the layout is replaced.
        normalLayout.observe(overriddenViewLifecycleOwner()) { layout ->
            layout.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter

            layout.findViewById<RefreshLayout>(R.id.swipe_refresh)!!.apply {
                // The refresh layout is bound to the view model's refreshViewModel when one
                // exists, and pull-to-refresh is disabled otherwise. The this@ qualifier is needed
                // because inside apply, viewModel resolves to the RefreshLayout's own property.
                this@UserListFragment.viewModel.refreshViewModel?.let { viewModel = it } ?: run { isEnabled = false }
            }
        }

        // Computed once per view; it decides both how Dismiss is handled and whether the height is
        // capped.
        val dialogFragment = findParentDialogFragment()
        val isInDialog = dialogFragment != null
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val navController = findNavController()

            when (route) {
                UserListRoute.Dismiss -> {

                    // Inside a dialog, the enclosing DialogFragment is dismissed; otherwise the
                    // nav controller goes up one destination.
                    if (isInDialog) {
                        dialogFragment!!.dismiss()
                    } else {
                        navController.navigateUp()
                    }
                }
            }
        }

        // In a dialog, the height becomes the smaller of 80% of the screen height and
        // dialog_max_height. For example, a 2000 px screen gives 1600, so with a 1200 px maximum
        // the height is 1200.
        if (isInDialog) {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenHeight = displayMetrics.heightPixels
            view.layoutParams.height = min((
                screenHeight * 0.8).toInt(),
                resources.getDimensionPixelSize(R.dimen.dialog_max_height)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Walks up the parentFragment chain, starting from this fragment's parent rather than itself.
     * Returns the nearest DialogFragment ancestor, or null once the chain ends.
     */
    private fun findParentDialogFragment(): DialogFragment? {
        var ref: Fragment? = this
        do {
            ref = ref?.parentFragment
            if (ref is DialogFragment) return ref
        } while (ref != null)

        return null
    }
}
