/*
 * Shows the messages index as a paged, refreshable list and sends channel selections either to a
 * full-screen channel screen or, in master-detail mode, into a child detail navigation host. The
 * view model supplies the data source, pagination, refresh, scroll changes, route requests and a
 * coach-mark flag, and the fragment wires them to the list each time the normal layout is emitted.
 * The args of the channel shown in the detail pane are kept in a field and in the saved-state
 * bundle, so a repeated route to the same channel does not navigate again. While coach marks are
 * enabled, a bubble is anchored to the next inbox cell attached to the list.
 */
package com.renlabex.education.android.ui.messages.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.CommonRecyclerView
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.InboxStandardCellViewHolder
import com.renlabex.common.android.ui.cell.StandardCell
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.paging.observePagination
import com.renlabex.common.android.ui.refresh.RefreshLayout
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentMessagesBinding
import com.renlabex.education.android.ui.base.navigateDetailDestination
import com.renlabex.education.android.ui.common.extension.safeNavigate
import com.renlabex.education.android.ui.messages.show.ChannelShowFragmentArgs
import com.renlabex.education.android.ui.state.MasterDetailStatefulFragment
import com.dortero.cornedbeef.CoachMark
import com.dortero.cornedbeef.PunchedBubbleCoachMark
import timber.log.Timber
import kotlin.math.roundToInt

class MessagesFragment : MasterDetailStatefulFragment<StateViewModel>(R.id.child_nav_host_fragment) {

    /**
     * The instance is created as MessagesViewModelImpl but used only through the MessagesViewModel
     * interface, and the state view model also comes from it.
     */
    internal val viewModel: MessagesViewModel by viewModels<MessagesViewModelImpl>()

    private var _binding: FragmentMessagesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * Args of the channel shown in the detail pane, or null when the pane shows no channel or the
     * fragment is in single-pane mode; routeInDetail compares against it to skip duplicate
     * navigation.
     */
    private var currentShownDetailChannelArgs: ChannelShowFragmentArgs? = null

    override val screenName: Screen = Screen.MessagesIndex
    override val stateViewModel: StateViewModel get() = viewModel.stateViewModel
    override val stateView: StateView get() = binding.stateView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the args stored by onSaveInstanceState; if the key is absent, the field stays
        // null.
        savedInstanceState?.let {
            currentShownDetailChannelArgs = it.getBundle(CurrentShowDetailChannel)?.let { bundle ->
                ChannelShowFragmentArgs.fromBundle(bundle)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMessagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set on every view creation, so a configuration change that switches between single and
        // master-detail layouts updates the view model.
        viewModel.setIsInMasterDetailMode(isInMasterDetailMode())
        val adapter = CommonAdapter(MessagesIndexCell::class.java)
        // The adapter receives data changes independently of the layout, so the same instance can
        // be attached to whichever recycler view the layout observer finds.
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)
        // Each emitted layout is rebound from scratch; both lookups use non-null assertions, so
        // the layout must contain recycler_view and swipe_refresh.
        normalLayout.observe(overriddenViewLifecycleOwner()) {
            val recyclerView = it.findViewById<CommonRecyclerView>(R.id.recycler_view)!!
            recyclerView.adapter = adapter
            recyclerView.observePagination(overriddenViewLifecycleOwner(), viewModel.paginatedViewModel)

            it.findViewById<RefreshLayout>(R.id.swipe_refresh)!!
                .setViewModel(viewModel.refreshViewModel)

            viewModel.scrollToChange.observe(overriddenViewLifecycleOwner()) { change ->
                recyclerView.scrollToChange(change)
            }

            // A single listener instance per layout lets a false flag remove exactly the object a
            // true flag added.
            val onChildAttachStateChangeListener = createInboxAppearanceListener(recyclerView)
            viewModel.showCoachMarks.observe(overriddenViewLifecycleOwner()) { showCoachMarks ->
                if (showCoachMarks) {
                    recyclerView.addOnChildAttachStateChangeListener(onChildAttachStateChangeListener)
                } else {
                    recyclerView.removeOnChildAttachStateChangeListener(onChildAttachStateChangeListener)
                }
            }
        }

        // In single-pane mode no detail pane exists, so the stored detail args are cleared before
        // the full channel screen is pushed.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            if (isInMasterDetailMode()) {
                routeInDetail(findDetailNavController(), route)
            } else {
                currentShownDetailChannelArgs = null
                val navController = findNavController()
                when (route) {
                    is MessagesRoute.ChannelShow -> navController.safeNavigate(
                        MessagesFragmentDirections
                            .actionMessagesFragmentToChannelShowFragment(route.channelDescriptor)
                    )
                    is MessagesRoute.NoChannelSelected -> Unit // Do nothing.
                }
            }
        }

        if (isInMasterDetailMode()) {
            // Extended routes are observed only in master-detail mode, where they drive the detail
            // pane directly.
            viewModel.messagesRouteExtended.observe(overriddenViewLifecycleOwner()) { route ->
                routeInDetail(findDetailNavController(), route)
            }
        }
    }

    /**
     * Navigates the detail host for a route, updating currentShownDetailChannelArgs to match what
     * the pane will show.
     */
    private fun routeInDetail(
        navController: NavController,
        route: MessagesRoute
    ) {
        when (route) {
            is MessagesRoute.ChannelShow -> {
                // If the pane already shows a channel whose descriptor equals the requested one,
                // nothing happens; for example, tapping the same channel twice navigates only
                // once.
                if (navController.currentDestination?.id == R.id.detail_channelShowFragment) {
                    val currentShownDetailChannel = currentShownDetailChannelArgs
                    if (currentShownDetailChannel?.channelDescriptor == route.channelDescriptor) {
                        return
                    }
                }
                val args = ChannelShowFragmentArgs(route.channelDescriptor)
                currentShownDetailChannelArgs = args
                navController.navigateDetailDestination(
                    R.id.detail_channelShowFragment,
                    args.toBundle()
                )
            }
            is MessagesRoute.NoChannelSelected -> {
                // Skips navigation when the not-selected screen is already current, so repeated
                // empty selections do not stack destinations.
                if (navController.currentDestination?.id != R.id.channelNotSelectedFragment) {
                    currentShownDetailChannelArgs = null
                    navController.navigateDetailDestination(R.id.channelNotSelectedFragment)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored only when non-null, which matches the null default that onCreate falls back to.
        currentShownDetailChannelArgs?.let {
            outState.putBundle(CurrentShowDetailChannel, it.toBundle())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment lives
        // on.
        _binding = null
    }

    /**
     * Creates a listener that shows one coach-mark bubble on the next attached inbox cell and then
     * unregisters itself.
     */
    internal fun createInboxAppearanceListener(
        recyclerView: RecyclerView
    ) = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            try {
                val viewHolder = recyclerView.getChildViewHolder(view)
                // Cells that are not inbox cells return early, leaving the listener registered for
                // later attachments.
                val unwrappedCommonViewHolder =
                    ((viewHolder as? CommonViewHolder)?.unwrappedInstance as? InboxStandardCellViewHolder)
                        ?: return

                // Declared before the builder so both click lambdas can capture it; it is assigned
                // after build, before any click can fire.
                var coachMark: CoachMark? = null
                val bubble = PunchedBubbleCoachMark.PunchedBubbleCoachMarkBuilder(
                    view.context,
                    unwrappedCommonViewHolder.itemView,
                    getString(R.string.messages_index_coach_mark_summary_message)
                )
                    .setTargetOffset(0.25f)
                    .setShowBelowAnchor(true)
                    .setPadding((10 * view.context.resources.displayMetrics.density).roundToInt())
                    .setBubbleMaxWidth(resources.getDimensionPixelSize(R.dimen.bubble_max_width))
                    .setTargetView(unwrappedCommonViewHolder.itemView)
                    .setTimeout(0)
                    .setPopupWindowFitsSystemWindows(true)
                    .setOverlayColor(
                        ContextCompat.getColor(view.context, R.color.coach_mark_scrim_color)
                    )
                    .setBubbleColor(ContextCompat.getColor(view.context, R.color.education_blue_darker))
                    .setExtendPunchHole(8f * view.context.resources.displayMetrics.density)
                    .setPunchHoleRadiusOverride(
                        8f * view.context.resources.displayMetrics.density
                    )
                    .setOnGlobalClickListener {
                        coachMark?.dismiss()
                        viewModel.didCompleteCoachMarks()
                    }
                    .setOnTargetClickListener {
                        // Forwards the tap only while the list is attached and the cell still has
                        // an adapter position, so a recycled or detached cell is not tapped.
                        if (recyclerView.isAttachedToWindow &&
                            recyclerView.getChildAdapterPosition(view) != RecyclerView.NO_POSITION
                        ) {
                            (unwrappedCommonViewHolder.itemView as? StandardCell)?.viewModel?.tapped()
                        }
                        coachMark?.dismiss()
                        viewModel.didCompleteCoachMarks()
                    }
                val coachMarkLocal = bubble.build()
                coachMark = coachMarkLocal

                coachMarkLocal.show()
                // Removing the listener after show limits it to one bubble per registration; a
                // later true emission of showCoachMarks adds it again.
                recyclerView.removeOnChildAttachStateChangeListener(this)
            } catch (t: Throwable) {
                // Any error is logged and swallowed; if it happens before the removal above, the
                // listener stays registered.
                Timber.e(t, "Error while unwrapping child attach state")
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {}
    }

    companion object {
        /**
         * Bundle key under which the detail channel args are saved and restored.
         */
        const val CurrentShowDetailChannel = "current_shown_detail_channel"
    }
}
