/*
 * Shows the messages index list and sends channel routes either into a nested detail navigation
 * host (master-detail mode) or to a separate channel screen through the fragment's own nav
 * controller. The view model supplies the data source, pagination, refresh, scroll, route and
 * coach-mark streams, and each emission of the normal layout rewires its recycler view to them.
 * The args of the channel shown in detail are kept in a field, saved into the instance state and
 * restored in onCreate, so routeInDetail can skip navigating to a channel that is already on
 * screen. While coach marks are on, a child-attach listener shows a single bubble on the first
 * inbox cell that appears.
 */
package renlabex.ui.messages.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dortero.cornedbeef.CoachMark
import com.dortero.cornedbeef.PunchedBubbleCoachMark
import kotlin.math.roundToInt
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentMessagesBinding
import renlabex.ui.base.CommonRecyclerView
import renlabex.ui.base.navigateDetailDestination
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.InboxStandardCellViewHolder
import renlabex.ui.cell.StandardCell
import renlabex.ui.cell.observeChanges
import renlabex.ui.common.extension.safeNavigate
import renlabex.ui.messages.show.ChannelShowFragmentArgs
import renlabex.ui.paging.observePagination
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.state.MasterDetailStatefulFragment
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel
import timber.log.Timber

class MessagesFragment : MasterDetailStatefulFragment<StateViewModel>(R.id.child_nav_host_fragment) {
    override val screenName: Screen = Screen.MessagesIndex
    /**
     * Declared with the MessagesViewModel type but created as MessagesViewModelImpl, so only the
     * interface members are reachable here.
     */
    private val viewModel: MessagesViewModel by viewModels<MessagesViewModelImpl>()

    /**
     * Detaches the attach listener from the recycler view wired most recently; it stays null until
     * the normal layout first emits.
     */
    private var removeInboxAppearanceListener: (() -> Unit)? = null

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override val stateView: StateView
        get() = binding.stateView

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: FragmentMessagesBinding
        get() = _binding!!

    private var _binding: FragmentMessagesBinding? = null

    /**
     * Args of the channel last navigated to in the detail host; null when the detail shows the
     * not-selected screen or the fragment is in linear mode.
     */
    private var currentShownDetailChannelArgs: ChannelShowFragmentArgs? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On a fresh creation there is no saved state, and a missing bundle under the key also
        // leaves the field null.
        if (savedInstanceState != null) {
            currentShownDetailChannelArgs =
                savedInstanceState.getBundle(CurrentShowDetailChannel)?.let { ChannelShowFragmentArgs.fromBundle(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMessagesBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mode is given to the view model before any route stream is observed.
        viewModel.setIsInMasterDetailMode(isInMasterDetailMode)

        // Created once per view and attached to each recycler view the normal layout emits, so
        // list changes keep flowing to the same adapter.
        val commonAdapter = CommonAdapter(MessagesIndexCell::class.java, null)
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), commonAdapter)

        // This observer can run more than once per view, which is why every stream below drops its
        // old observers before observing again.
        normalLayout.observe(overriddenViewLifecycleOwner()) { normal ->
            val recyclerView = normal.findViewById<CommonRecyclerView>(R.id.recycler_view)!!
            recyclerView.adapter = commonAdapter

            recyclerView.observePagination(overriddenViewLifecycleOwner(), viewModel.paginatedViewModel)
            normal.findViewById<RefreshLayout>(R.id.swipe_refresh)!!.viewModel = viewModel.refreshViewModel

            // Without this, an earlier emission's observer would keep scrolling a stale recycler
            // view, and each change would be handled twice.
            viewModel.scrollToChange.removeObservers(overriddenViewLifecycleOwner())
            viewModel.scrollToChange.observe(overriddenViewLifecycleOwner()) {
                recyclerView.scrollToChange(it)
            }

            // A single listener instance is created per normal layout so the same object can be
            // both added and removed when showCoachMarks toggles; the previous layout's listener
            // and observer are removed first.
            val onChildAttachStateChangeListener = createInboxAppearanceListener(recyclerView)
            // Runs the previous layout's closure before replacing it, so an old recycler view
            // never keeps this fragment's listener.
            removeInboxAppearanceListener?.invoke()
            removeInboxAppearanceListener = { recyclerView.removeOnChildAttachStateChangeListener(onChildAttachStateChangeListener) }
            viewModel.showCoachMarks.removeObservers(overriddenViewLifecycleOwner())
            viewModel.showCoachMarks.observe(overriddenViewLifecycleOwner()) { isCoachMarksOn ->
                if (isCoachMarksOn) {
                    recyclerView.addOnChildAttachStateChangeListener(onChildAttachStateChangeListener)
                } else {
                    recyclerView.removeOnChildAttachStateChangeListener(onChildAttachStateChangeListener)
                }
            }
        }

        // In master-detail mode every route goes into the detail host, where repeats are filtered;
        // in linear mode only ChannelShow navigates.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            if (isInMasterDetailMode) {
                routeInDetail(findDetailNavController(), route)
            } else {
                // Clean up our channel args as we don't show a detail, we show separate screen
                currentShownDetailChannelArgs = null
                val navController = findNavController()
                when (route) {
                    is MessagesRoute.ChannelShow -> {
                        val fragmentRoute =
                            MessagesFragmentDirections.actionMessagesFragmentToChannelShowFragment(route.channelDescriptor)
                        navController.safeNavigate(fragmentRoute)
                    }
                    is MessagesRoute.NoChannelSelected -> {
                        // Nothing to show in linear mode
                    } // Get compiler to show an error here if a new route is added.
                }
            }
        }

        // Both this stream and routeRequested feed routeInDetail, so a route sent on both does not
        // navigate twice.
        if (isInMasterDetailMode) {
            // Additionally, listen to requests to re-route the detail views
            viewModel.messagesRouteExtended.observe(overriddenViewLifecycleOwner()) { route ->
                routeInDetail(findDetailNavController(), route)
            }
        }
    }

    /**
     * Example: if the detail host is on detail_channelShowFragment with descriptor A,
     * ChannelShow(A) returns at once, while ChannelShow(B) records B's args and then navigates.
     * The descriptor check depends on the field matching what is shown, so every navigation here
     * updates it.
     */
    private fun routeInDetail(detailNavController: NavController, messagesRoute: MessagesRoute) {
        when (messagesRoute) {
            is MessagesRoute.ChannelShow -> {
                val channelShowDestination = detailNavController.currentDestination
                val channelShowDestinationId = R.id.detail_channelShowFragment
                if (
                    channelShowDestination?.id == channelShowDestinationId &&
                    currentShownDetailChannelArgs?.channelDescriptor == messagesRoute.channelDescriptor
                ) {
                    // This channel is already shown, do nothing
                    return
                }

                val fragmentRoute = ChannelShowFragmentArgs(messagesRoute.channelDescriptor)
                // Set before navigating, so onSaveInstanceState stores the channel now being
                // shown.
                currentShownDetailChannelArgs = fragmentRoute
                detailNavController.navigateDetailDestination(
                    channelShowDestinationId,
                    fragmentRoute.toBundle()
                )
            }
            is MessagesRoute.NoChannelSelected -> {
                // Repeated NoChannelSelected routes leave the detail host alone, without stacking
                // the same screen again.
                if (detailNavController.currentDestination?.id == R.id.channelNotSelectedFragment) {
                    return
                }

                currentShownDetailChannelArgs = null
                detailNavController.navigateDetailDestination(R.id.channelNotSelectedFragment)
            }
            // Get compiler to show an error here if a new route is added.
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Written only when non-null, so after a restore getBundle returns null and the field
        // stays null.
        currentShownDetailChannelArgs?.let { outState.putBundle(CurrentShowDetailChannel, it.toBundle()) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding; the fragment instance can outlive its view.
        _binding = null
    }

    /**
     * Returns a listener that waits for the first inbox cell to attach, shows the coach mark on
     * it, and then unregisters itself.
     */
    private fun createInboxAppearanceListener(
        recyclerView: RecyclerView
    ): RecyclerView.OnChildAttachStateChangeListener {
        return object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                try {
                    // Only holders that unwrap to InboxStandardCellViewHolder go on; any other
                    // child yields null and the listener stays registered for later children.
                    val viewHolder = recyclerView.getChildViewHolder(view)
                    (viewHolder as? CommonViewHolder<*>)?.getUnwrappedInstance()
                        ?.let { it as? InboxStandardCellViewHolder }
                        ?.let { inboxViewHolder ->
                            var item: CoachMark? = null // This is done for a cyclic dependency
                            // item starts as null and is assigned after build because the click
                            // lambdas must dismiss the very coach mark being built.
                            item = PunchedBubbleCoachMark.PunchedBubbleCoachMarkBuilder(
                                view.context,
                                inboxViewHolder.itemView,
                                getString(R.string.messages_index_coach_mark_summary_message)
                            )
                                .setTargetOffset(0.25f)
                                .setShowBelowAnchor(true)
                                .setPadding((10 * view.context.resources.displayMetrics.density).roundToInt())
                                .setBubbleMaxWidth(resources.getDimensionPixelSize(R.dimen.bubble_max_width))
                                .setTargetView(inboxViewHolder.itemView)
                                .setTimeout(0L)
                                .setPopupWindowFitsSystemWindows(true)
                                .setOverlayColor(ContextCompat.getColor(view.context, R.color.coach_mark_scrim_color))
                                .setBubbleColor(ContextCompat.getColor(view.context, R.color.brand_darker))
                                .setExtendPunchHole(8f * view.context.resources.displayMetrics.density)
                                .setPunchHoleRadiusOverride(8f * view.context.resources.displayMetrics.density)
                                .setOnGlobalClickListener {
                                    // Tapping anywhere dismisses the bubble and reports to the
                                    // view model that coach marks are done.
                                    item?.dismiss()
                                    viewModel.didCompleteCoachMarks()
                                }
                                .setOnTargetClickListener {
                                    // The tap is forwarded to the cell only while the recycler
                                    // view is attached and the view still has an adapter position;
                                    // NO_POSITION (-1) skips it. The bubble is dismissed and
                                    // completion is reported in both cases.
                                    if (recyclerView.isAttachedToWindow) {
                                        val cell =
                                            recyclerView.getChildAdapterPosition(view).takeIf { it != RecyclerView.NO_POSITION }
                                        if (cell != null) {
                                            (inboxViewHolder.itemView as? StandardCell)?.viewModel?.tapped()
                                        }
                                    }

                                    item?.dismiss()
                                    viewModel.didCompleteCoachMarks()
                                }
                                .build()
                            // After showing, the listener removes itself, so each registration
                            // produces at most one bubble. A later true from showCoachMarks
                            // registers it again.
                            item.show()

                            // Stop listening for more items appearing
                            recyclerView.removeOnChildAttachStateChangeListener(this)
                        }
                } catch (th: Throwable) {
                    // Any throwable is logged, not rethrown. If it happens before the removal
                    // above, the listener stays registered and tries again on the next attach.
                    Timber.e(th, "Error while unwrapping child attach state")
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                // Do nothing here
            }
        }
    }

    companion object {
        /**
         * Bundle key under which the detail channel args are saved and restored.
         */
        const val CurrentShowDetailChannel = "current_shown_detail_channel"
    }
}
