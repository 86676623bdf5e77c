/*
 * Binds a channel view model to this screen: a toolbar title, a create-post menu item and a
 * paginated, pull-to-refresh list of channel cells. It also turns the model's route requests into
 * navigation calls. The binding exists only between onCreateView and onDestroyView. Every observer
 * is tied to overriddenViewLifecycleOwner(), so registrations end with the view. The list views
 * are wired anew each time normalLayout emits a layout.
 */
package renlabex.ui.messages.show

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.data.service.feature.messages.editor.ChannelPostEditorType
import renlabex.data.service.feature.messages.show.PostShowType
import renlabex.databinding.FragmentChannelShowBinding
import renlabex.ui.PostShowDestinationPoint
import renlabex.ui.base.CommonRecyclerView
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.editor.EditorActivityArgs
import renlabex.ui.editor.EditorType
import renlabex.ui.messages.index.MessagesFragment
import renlabex.ui.paging.observePagination
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.show.ShowActivityArgs
import renlabex.ui.show.ShowType
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment
import renlabex.ui.user.list.UserListFragmentArgs
import renlabex.ui.user.list.UserListType
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.unwrap

/**
 * StatefulFragment gets its state view from the binding and its state model from the view model,
 * so both getters only work while the view exists.
 */
class ChannelShowFragment : StatefulFragment<StateViewModel>() {
    override val screenName = Screen.ChannelShow

    /**
     * Declared as the interface but created as ChannelShowViewModelImpl, so the rest of the
     * fragment only sees interface members.
     */
    private val viewModel: ChannelShowViewModel by viewModels<ChannelShowViewModelImpl>()
    private var _binding: FragmentChannelShowBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding: FragmentChannelShowBinding
        get() = _binding!!

    override val stateView: StateView
        get() = binding.stateView

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentChannelShowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On tablets the toolbar has no navigation icon and no up action; on phones the icon
        // navigates up in the current graph.
        if (requireContext().resources.getBoolean(R.bool.is_tablet)) {
            binding.toolbar.navigationIcon = null
        } else {
            binding.toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }

        viewModel.titleViewModel.titleObservable
            .toLiveData()
            .observe(overriddenViewLifecycleOwner()) {
                // The emitted value is unwrapped before being set as text.
                binding.title.setText(it.unwrap())
            }

        viewModel.titleViewModel.enabledObservable
            .toLiveData()
            .observe(overriddenViewLifecycleOwner()) {
                // A disabled title view does not deliver the click below, so tapped() only fires
                // while the model reports the title as enabled.
                binding.title.isEnabled = it
            }

        binding.title.setOnClickListener {
            viewModel.titleViewModel.tapped()
        }

        // Must run before the findItem lookup below, which expects create_post to exist in the
        // inflated menu.
        binding.toolbar.inflateMenu(R.menu.channel_show_menu)

        binding.toolbar.menu.findItem(R.id.create_post).let { item ->
            item.setOnMenuItemClickListener {
                viewModel.createPost()
                // Returning true marks the click as consumed.
                true
            }

            viewModel.canCreatePost.observe(overriddenViewLifecycleOwner()) {
                item.isEnabled = it
            }
        }

        // One adapter is built per view and reused for every layout emission, so data observation
        // is registered only once.
        val adapter = CommonAdapter(ChannelShowCell::class.java, null)
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)

        normalLayout.observe(overriddenViewLifecycleOwner()) {
            // The layouts emitted here must contain recycler_view and swipe_refresh, otherwise the
            // non-null assertions throw.
            val recyclerView = it.findViewById<CommonRecyclerView>(R.id.recycler_view)!!
            recyclerView.adapter = adapter
            // Lets the paginated view model drive loading of further pages as this recycler view
            // is scrolled.
            recyclerView.observePagination(
                overriddenViewLifecycleOwner(),
                viewModel.paginatedViewModel
            )
            // Hands refresh handling to the view model's refresh model.
            it.findViewById<RefreshLayout>(R.id.swipe_refresh)!!.viewModel = viewModel.refreshViewModel
            // This observer is registered inside the layout callback, replacing the one of the
            // previous emission, so scroll requests target the most recently bound recycler view.
            viewModel.scrollToChange.removeObservers(overriddenViewLifecycleOwner())
            viewModel.scrollToChange.observe(overriddenViewLifecycleOwner()) {
                recyclerView.scrollToChange(it)
            }
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            // Inside the community detail graph, navigate with the enclosing messages fragment's controller
            val navController = let {
                val rootNavController = findNavController()
                val isCommunityGraph = rootNavController.graph.id == R.id.community_detail_navigation
                if (isCommunityGraph) {
                    // Walks up to the nearest MessagesFragment ancestor; without one, navigation
                    // falls back to this fragment's own controller.
                    findParentFragment()?.findNavController() ?: rootNavController
                } else {
                    rootNavController
                }
            }

            // Read on each route so the recipients case can choose between the dialog graph and
            // the full-screen graph.
            val isTablet = requireContext().resources.getBoolean(R.bool.is_tablet)

            when (route) {
                is ChannelShowRoute.CreatePost -> {
                    // Opens the editor in contextual-create mode for the routed channel.
                    navController.navigate(
                        resId = R.id.action_global_to_editorActivity,
                        args = EditorActivityArgs(
                            editorType = EditorType.Channel(
                                type = ChannelPostEditorType.ContextualCreate(
                                    channelDescriptor = route.channelDescriptor
                                )
                            )
                        ).toBundle()
                    )
                }

                is ChannelShowRoute.ShowPost -> {
                    // Opens the post with PostShowType's default destination.
                    navController.navigate(
                        resId = R.id.action_global_to_showActivity,
                        args = ShowActivityArgs(
                            showType = ShowType.Post(
                                type = PostShowType(postDescriptor = route.channelItemDescriptor)
                            )
                        ).toBundle()
                    )
                }

                is ChannelShowRoute.ShowResponses -> {
                    // Opens the same post screen as ShowPost but lands on the most recent comment,
                    // optionally focusing the comment input.
                    navController.navigate(
                        resId = R.id.action_global_to_showActivity,
                        args = ShowActivityArgs(
                            showType = ShowType.Post(
                                type = PostShowType(
                                    postDescriptor = route.channelItemDescriptor,
                                    destination = PostShowDestinationPoint.MostRecentComment(
                                        requestInputFocus = route.requestInputFocus
                                    )
                                )
                            )
                        ).toBundle()
                    )
                }

                is ChannelShowRoute.Recipients -> {
                    // Both branches pass the same recipients arguments; only the target graph
                    // differs.
                    if (isTablet) {
                        navController.navigate(
                            resId = R.id.action_global_to_user_list_dialog_navigation,
                            args = UserListFragmentArgs(
                                type = UserListType.ChannelRecipients(
                                    channelDescriptor = route.channelDescriptor
                                )
                            ).toBundle()
                        )
                    } else {
                        navController.navigate(
                            resId = R.id.action_global_to_user_list_navigation,
                            args = UserListFragmentArgs(
                                type = UserListType.ChannelRecipients(
                                    channelDescriptor = route.channelDescriptor
                                )
                            ).toBundle()
                        )
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding after the base class runs, so views from the destroyed hierarchy are
        // not held.
        _binding = null
    }

    /**
     * Climbs the parent chain and returns the first MessagesFragment found, or null at the top of
     * the chain.
     */
    private fun findParentFragment(): MessagesFragment? {
        var result = parentFragment
        while (result != null) {
            if (result is MessagesFragment) {
                return result
            } else {
                result = result.parentFragment
            }
        }
        return null
    }
}
