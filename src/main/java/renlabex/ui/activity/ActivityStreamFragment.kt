/*
 * Shows the activity stream as a paginated, refreshable list and turns route requests from its
 * view model into navigation. The view model supplies the cell list, sub view models for state,
 * refresh and paging, scroll requests and routes. The cell adapter is built once per view. Each
 * layout emitted by normalLayout is wired to that adapter and to the paging, refresh and scroll
 * streams. The binding exists only between onCreateView and onDestroyView.
 */
package renlabex.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.data.service.feature.messages.show.PostShowType
import renlabex.data.service.feature.moment.MomentShowType
import renlabex.data.service.note.show.NoteShowType
import renlabex.data.service.story.show.StoryShowType
import renlabex.databinding.FragmentActivityStreamBinding
import renlabex.ui.base.CommonRecyclerView
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.paging.observePagination
import renlabex.ui.planning.PlanningShowFragmentArgs
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.show.ShowActivityArgs
import renlabex.ui.show.ShowType
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel

@AndroidEntryPoint
class ActivityStreamFragment : Hilt_ActivityStreamFragment<StateViewModel>() {

    private val viewModel: ActivityStreamViewModel by viewModels<ActivityStreamViewModelImpl>()
    /**
     * The state view model comes from the stream view model, so state handling and data share one
     * owner.
     */
    override val stateViewModel: StateViewModel get() = viewModel.stateViewModel
    override val stateView: StateView get() = binding.stateView
    override val screenName = Screen.Activity

    private var _binding: FragmentActivityStreamBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView. This
     * includes stateView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentActivityStreamBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One adapter per view. Later layout emissions reattach this same instance, so the data
        // stream is observed only once per view and its contents carry over to the new recycler
        // view.
        val adapter: CommonAdapter<ActivityStreamCell> = CommonAdapter(ActivityStreamCell::class.java, null)
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)

        // This block can run more than once per view, once for each emitted layout. Everything in
        // it must be safe to rebind.
        normalLayout.observe(overriddenViewLifecycleOwner()) {
            // Throws if the emitted layout has no view with the recycler_view id. The same holds
            // for swipe_refresh below.
            val recyclerView: CommonRecyclerView = it.findViewById(R.id.recycler_view)!!
            recyclerView.adapter = adapter

            // Paging is tied to whichever recycler view is current, for the lifetime of the view's
            // lifecycle owner.
            recyclerView.observePagination(overriddenViewLifecycleOwner(), viewModel.paginatedViewModel)

            it.findViewById<RefreshLayout>(R.id.swipe_refresh)!!.viewModel = viewModel.refreshViewModel

            // Registered per emitted layout, replacing the previous one, so scroll requests target
            // the recycler view currently shown.
            viewModel.scrollToChange.removeObservers(overriddenViewLifecycleOwner())
            viewModel.scrollToChange.observe(overriddenViewLifecycleOwner()) { change ->
                recyclerView.scrollToChange(change)
            }
        }

        // Each route becomes one navigation call. Story, note, moment and post routes all go to
        // the shared show destination, wrapped in their ShowType.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val navController = findNavController()
            when (route) {
                is ActivityRoute.Story -> {
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(
                            ShowType.Story(StoryShowType(route.descriptor, route.destinationPoint))
                        ).toBundle()
                    )
                }
                is ActivityRoute.Note -> {
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(
                            ShowType.Note(NoteShowType(route.descriptor, route.destinationPoint))
                        ).toBundle()
                    )
                }
                is ActivityRoute.Moment -> {
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(
                            ShowType.Moment(MomentShowType(route.descriptor, route.destinationPoint))
                        ).toBundle()
                    )
                }
                is ActivityRoute.CommunityPost -> {
                    // Community posts pass both the descriptor and the destination point into
                    // PostShowType.
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(
                            ShowType.Post(PostShowType(route.descriptor, route.destinationPoint))
                        ).toBundle()
                    )
                }
                is ActivityRoute.Conversation -> {
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(
                            ShowType.Post(PostShowType(route.descriptor, route.destinationPoint))
                        ).toBundle()
                    )
                }

                is ActivityRoute.LorbeTra -> {
                    // Unlike the other routes, this one goes to the planning destination and
                    // passes only the descriptor, with no destination point.
                    navController.navigate(
                        R.id.action_global_to_planningShowActivity,
                        PlanningShowFragmentArgs(route.descriptor).toBundle()
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding the destroyed view hierarchy
        // while the fragment itself stays alive.
        _binding = null
    }
}
