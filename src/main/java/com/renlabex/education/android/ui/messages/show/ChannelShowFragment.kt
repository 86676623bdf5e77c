/*
 * Shows one channel's posts as a paged, refreshable list with a tappable title and a create-post
 * menu item. The view model supplies the title, whether posting is allowed, list changes, paging,
 * refresh, scroll requests and navigation routes, and the fragment binds each of them to views.
 * The list is wired only when the normal layout view is emitted. Route objects become navigation
 * actions with argument bundles. The binding exists only between onCreateView and onDestroyView.
 */
package com.renlabex.education.android.ui.messages.show

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.PostShowDestinationPoint
import com.renlabex.common.android.ui.base.CommonRecyclerView
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.paging.observePagination
import com.renlabex.common.android.ui.refresh.RefreshLayout
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.StatefulFragment
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostEditorType
import com.renlabex.education.android.data.service.feature.messages.show.PostShowType
import com.renlabex.education.android.databinding.FragmentChannelShowBinding
import com.renlabex.education.android.ui.editor.EditorActivityArgs
import com.renlabex.education.android.ui.editor.EditorType
import com.renlabex.education.android.ui.messages.index.MessagesFragment
import com.renlabex.education.android.ui.show.ShowActivityArgs
import com.renlabex.education.android.ui.show.ShowType
import com.renlabex.education.android.ui.user.list.UserListFragmentArgs
import com.renlabex.education.android.ui.user.list.UserListType

class ChannelShowFragment : StatefulFragment<StateViewModel>() {

    /**
     * The property is typed as ChannelShowViewModel but the instance is created as
     * ChannelShowViewModelImpl. stateViewModel delegates to it, so StatefulFragment reads its
     * state from this same view model.
     */
    private val viewModel: ChannelShowViewModel by viewModels<ChannelShowViewModelImpl>()
    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override val screenName: Screen
        get() = Screen.ChannelShow

    private var _binding: FragmentChannelShowBinding? = null
    /**
     * The non-null assertion throws if this is read before onCreateView or after onDestroyView, so
     * every use must fall inside the view's lifetime.
     */
    private val binding get() = _binding!!

    /**
     * The state view comes from the binding, so it can only be requested while the view exists.
     */
    override fun getStateView(): StateView =
        binding.stateView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root to the
        // container itself.
        _binding = FragmentChannelShowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On tablets the navigation icon is removed, so there is no up action. On phones, tapping
        // it navigates up in this fragment's own graph.
        if (requireContext().resources.getBoolean(R.bool.is_tablet)) {
            binding.toolbar.navigationIcon = null
        } else {
            binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        }
        // All observers use overriddenViewLifecycleOwner, so they stop with the view and are not
        // left holding a binding that has been cleared.
        viewModel.titleViewModel.titleObservable.toLiveData().observe(overriddenViewLifecycleOwner()) { optionalTitle ->
            binding.title.text = optionalTitle.unwrap()
        }
        viewModel.titleViewModel.enabledObservable.toLiveData().observe(overriddenViewLifecycleOwner()) { enabled ->
            binding.title.isEnabled = enabled
        }
        // Taps are forwarded to the title view model, and enabledObservable decides whether the
        // title accepts them.
        binding.title.setOnClickListener { viewModel.titleViewModel.tapped() }
        binding.toolbar.inflateMenu(R.menu.channel_show_menu)
        // This must come after inflateMenu, because the item exists only once the menu has been
        // inflated.
        val createPostMenuItem = binding.toolbar.menu.findItem(R.id.create_post)
        createPostMenuItem.setOnMenuItemClickListener {
            viewModel.createPost()
            // Returning true marks the click as handled.
            return@setOnMenuItemClickListener true
        }
        viewModel.canCreatePost.observe(overriddenViewLifecycleOwner()) { canCreatePost ->
            createPostMenuItem.isEnabled = canCreatePost
        }

        // The adapter is created and fed data-source changes before any layout is shown. The
        // recycler view only receives it when normalLayout emits.
        val adapter = CommonAdapter(ChannelShowCell::class.java, null)
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)
        // For each emitted view, the recycler view and swipe-refresh layout are looked up inside
        // it and wired to the adapter, the pagination, refresh and scroll-request sources.
        normalLayout
            .observe(overriddenViewLifecycleOwner()) {view: View ->
                val recyclerView = view.findViewById<CommonRecyclerView>(R.id.recycler_view)
                recyclerView.adapter = adapter
                recyclerView.observePagination(overriddenViewLifecycleOwner(), viewModel.paginatedViewModel)
                val refreshLayout = view.findViewById<RefreshLayout>(R.id.swipe_refresh)
                refreshLayout.viewModel = viewModel.refreshViewModel
                // Each scrollToChange value is passed directly to the recycler view's
                // scrollToChange.
                viewModel.scrollToChange.observe(overriddenViewLifecycleOwner(), recyclerView::scrollToChange)
            }

        // Inside the community detail graph, the enclosing MessagesFragment's controller is used.
        // If no such ancestor exists, this fragment's own controller is the fallback.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            // Inside the community detail graph, navigate with the enclosing messages fragment's controller
            val navFragment = if (
                findNavController().graph.id == R.id.community_detail_navigation
            ) findParentFragment()?.findNavController() ?: findNavController()
            else findNavController()
            // The tablet flag only affects Recipients, which opens the dialog graph on tablets and
            // the full-screen user-list graph otherwise.
            val tablet = requireContext().resources.getBoolean(R.bool.is_tablet)
            // ShowPost and ShowResponses both open the show activity. ShowResponses also targets
            // the most recent comment, carrying requestInputFocus so the show screen can ask for
            // input focus.
            when (route) {
                is ChannelShowRoute.CreatePost -> navFragment.navigate(
                    R.id.action_global_to_editorActivity,
                    EditorActivityArgs(
                        EditorType.Channel(
                            editorType = ChannelPostEditorType.ContextualCreate(
                                channelDescriptor = route.channelDescriptor
                            )
                        )
                    ).toBundle()
                )

                is ChannelShowRoute.ShowPost -> navFragment.navigate(
                    R.id.action_global_to_showActivity,
                    ShowActivityArgs(
                        ShowType.Post(
                            postShowType =
                            PostShowType(channelItemDescriptor = route.channelItemDescriptor)
                        )
                    ).toBundle()
                )

                is ChannelShowRoute.ShowResponses -> navFragment.navigate(
                    R.id.action_global_to_showActivity,
                    ShowActivityArgs(
                        ShowType.Post(
                            postShowType =
                            PostShowType(channelItemDescriptor = route.channelItemDescriptor,
                                targetView = PostShowDestinationPoint.MostRecentComment(route.requestInputFocus)
                            )
                        )
                    ).toBundle()
                )

                is ChannelShowRoute.Recipients -> if (tablet) navFragment.navigate(
                    R.id.action_global_to_user_list_dialog_navigation,
                    UserListFragmentArgs(
                        UserListType.ChannelRecipients(route.channelDescriptor)
                    ).toBundle()
                ) else navFragment.navigate(
                    R.id.action_global_to_user_list_navigation,
                    UserListFragmentArgs(
                        UserListType.ChannelRecipients(route.channelDescriptor)
                    ).toBundle()
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references after the view is destroyed. Any later
        // binding access throws.
        _binding = null
    }

    // Walks up the parent chain to the nearest MessagesFragment, if any
    private fun findParentFragment(): MessagesFragment? {
        // Starting from this means the first fragment checked is the direct parent, so this
        // fragment itself is never returned. Example: if this fragment sits in a host fragment
        // inside a MessagesFragment, the host is checked first, then the MessagesFragment is
        // returned. The loop ends with null once a fragment with no parent is passed.
        var fragment: Fragment? = this
        do {
            fragment = fragment?.parentFragment
            if (fragment is MessagesFragment) {
                return fragment
            }
        } while (fragment != null)
        return null
    }
}
