/*
 * Shows the activity stream as a paginated, pull-to-refresh list and opens a detail screen for the
 * entry the user picks. The view model supplies the cell data source, pagination, refresh and
 * scroll state. onViewCreated subscribes the adapter to the data source, then wires the list,
 * pagination, refresh layout and scroll requests each time the base delivers its normal layout.
 * Routes from the view model become navigation calls: most open the shared show activity with a
 * ShowType wrapping the route's descriptor and destination point, while LorbeTra routes open the
 * planning screen. The view binding exists only between onCreateView and onDestroyView.
 */
package com.renlabex.education.android.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.activity.ActivityRoute
import com.renlabex.common.android.ui.activity.ActivityStreamCell
import com.renlabex.common.android.ui.activity.ActivityStreamViewModel
import com.renlabex.common.android.ui.activity.ActivityStreamViewModelImpl
import com.renlabex.common.android.ui.base.CommonRecyclerView
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.paging.observePagination
import com.renlabex.common.android.ui.refresh.RefreshLayout
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.show.PostShowType
import com.renlabex.education.android.data.service.feature.moment.MomentShowType
import com.renlabex.education.android.data.service.note.show.NoteShowType
import com.renlabex.education.android.data.service.story.show.StoryShowType
import com.renlabex.education.android.databinding.FragmentActivityStreamBinding
import com.renlabex.education.android.ui.planning.PlanningShowFragmentArgs
import com.renlabex.education.android.ui.show.ShowActivityArgs
import com.renlabex.education.android.ui.show.ShowType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ActivityStreamFragment :
    Hilt_ActivityStreamFragment<StateViewModel>() {

    override val screenName = Screen.Activity

    private val viewModel: ActivityStreamViewModel by viewModels<ActivityStreamViewModelImpl>()

    /**
     * The base reads its state from the view model's nested state view model, so screen state and
     * list data come from one source.
     */
    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override val stateView: StateView
        get() = binding.stateView

    private var _binding: FragmentActivityStreamBinding? = null

    /**
     * Throws NullPointerException outside the span between onCreateView and onDestroyView.
     * stateView reads through it, so it may be used only while the view exists.
     */
    private val binding: FragmentActivityStreamBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework attaches the returned root to the
        // container itself.
        _binding = FragmentActivityStreamBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is built for each created view, while the data source it shows lives in
        // the view model and survives view recreation.
        val adapter = CommonAdapter<ActivityStreamCell>(
            cellClass = ActivityStreamCell::class.java,
            diffClass = null
        )

        // This sits outside the normal-layout observer, so the adapter is subscribed once per
        // view, not each time a normal layout is delivered.
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)

        // Runs on every normal-layout emission and looks views up by id inside the emitted view.
        // That layout must contain recycler_view and swipe_refresh, because a missing id gives
        // null and the following calls throw.
        normalLayout.observe(overriddenViewLifecycleOwner()) { normalView ->
            val recyclerView = normalView.findViewById<CommonRecyclerView>(R.id.recycler_view)
            recyclerView.adapter = adapter

            recyclerView.observePagination(
                lifecycleOwner = overriddenViewLifecycleOwner(),
                paginationViewModel = viewModel.paginatedViewModel
            )

            // The refresh layout gets its own refresh view model from the activity view model.
            normalView.findViewById<RefreshLayout>(R.id.swipe_refresh)
                .apply {
                    setViewModel(viewModel.refreshViewModel)
                }

            // Scroll requests target the recycler view found in this emission of the layout.
            viewModel.scrollToChange.observe(overriddenViewLifecycleOwner()) { change ->
                recyclerView.scrollToChange(change)
            }
        }

        // findNavController is called when each route arrives, so navigation uses the controller
        // current at that moment.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val navController = findNavController()

            // CommunityPost and Conversation build identical arguments and both open a
            // ShowType.Post. Moment, Note and Story each wrap the descriptor and destination point
            // in their own show type.
            when (route) {
                is ActivityRoute.CommunityPost ->
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(
                            showType = ShowType.Post(
                                postShowType = PostShowType(
                                    descriptor = route.descriptor,
                                    postDestinationPoint = route.destinationPoint
                                )
                            )
                        ).toBundle()
                    )
                is ActivityRoute.Conversation ->
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(
                            showType = ShowType.Post(
                                postShowType = PostShowType(
                                    descriptor = route.descriptor,
                                    postDestinationPoint = route.destinationPoint
                                )
                            )
                        ).toBundle()
                    )
                is ActivityRoute.Moment ->
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(
                            showType = ShowType.Moment(
                                showType = MomentShowType(
                                    momentDescriptor = route.descriptor,
                                    postDestinationPoint = route.destinationPoint
                                )
                            )
                        ).toBundle()
                    )
                is ActivityRoute.Note ->
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(
                            showType = ShowType.Note(
                                showType = NoteShowType(
                                    noteDescriptor = route.descriptor,
                                    destinationPoint = route.destinationPoint
                                )
                            )
                        ).toBundle()
                    )
                is ActivityRoute.LorbeTra -> {
                    // This is the only route that uses the planning action, and it passes just the
                    // descriptor with no destination point.
                    navController.navigate(
                        R.id.action_global_to_planningShowActivity,
                        PlanningShowFragmentArgs(lorbeTraDescriptor = route.descriptor).toBundle()
                    )
                }
                is ActivityRoute.Story ->
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(
                            showType = ShowType.Story(
                                showType = StoryShowType(
                                    storyDescriptor = route.descriptor,
                                    destinationPoint = route.destinationPoint
                                )
                            )
                        ).toBundle()
                    )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy. Any later access through
        // binding throws until onCreateView runs again.
        _binding = null
    }
}
