/*
 * Shows a list of ValvoLia items with a toolbar, either as a normal navigation destination or
 * inside a dialog, as the nestedInDialog argument decides. The view model supplies the title, a
 * root-folder flag, the list data source, refresh state and route requests. The fragment binds
 * these to the toolbar and, once the normal layout is available, to a RecyclerView and
 * RefreshLayout. Route requests become navigation calls, using the in-dialog destinations when the
 * current graph is editor_learning_tag_navigation. In dialog mode the view height is clamped, and
 * Done or close dismisses the enclosing DialogFragment.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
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
import com.renlabex.education.android.databinding.FragmentValvoLiaSelectorBinding
import kotlin.math.min

class ValvoLiaSelectorFragment : StatefulFragment<StateViewModel>() {

    private val args: ValvoLiaSelectorFragmentArgs by navArgs()

    private var _binding: FragmentValvoLiaSelectorBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * through the !! because _binding is null.
     */
    private val binding: FragmentValvoLiaSelectorBinding get() = _binding!!

    internal val viewModel: ValvoLiaSelectorViewModel by viewModels<ValvoLiaSelectorViewModelImpl>()

    override val stateView: StateView get() = binding.stateView
    /**
     * Taken from the feature view model, so StatefulFragment drives the StateView from the same
     * source that loads the list.
     */
    override val stateViewModel: StateViewModel get() = viewModel.stateViewModel

    override val screenName = Screen.ValvoLiaSelector

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentValvoLiaSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = binding.toolbar

        viewModel.title.observe(overriddenViewLifecycleOwner()) { title ->
            toolbar.title = title
        }
        // Search is only forwarded to the view model, which answers through routeRequested further
        // down rather than navigating here.
        toolbar.menu.findItem(R.id.search_tags).setOnMenuItemClickListener {
            viewModel.tappedSearch()
            true
        }
        // Done leaves the whole selection flow. In a dialog the dialog is dismissed. Otherwise the
        // back stack is popped to storyEditorFragment, which stays on the stack because inclusive
        // is false.
        toolbar.menu.findItem(R.id.done_button).setOnMenuItemClickListener {
            if (args.nestedInDialog) {
                findParentDialogFragment()?.dismiss()
            } else {
                findNavController().popBackStack(R.id.storyEditorFragment, false)
            }
            true
        }
        toolbar.setNavigationOnClickListener {
            if (args.nestedInDialog) {
                // navigateUp returns false at the start destination of the dialog's graph, so at
                // that point the dialog itself is dismissed instead.
                if (!findNavController().navigateUp()) {
                    findParentDialogFragment()?.dismiss()
                }
            } else {
                findNavController().navigateUp()
            }
        }

        // The icon matches what the navigation click does: a close icon at the root folder, a back
        // arrow in nested folders.
        viewModel.isRootFolder.observe(overriddenViewLifecycleOwner()) { isRootFolder ->
            if (isRootFolder) {
                toolbar.navigationIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_baseline_close_24)
            } else {
                toolbar.navigationIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_baseline_arrow_back_24)!!
            }
        }

        // Created once per view, so the same adapter receives data-source changes and is attached
        // whenever the normal layout is delivered.
        val adapter = CommonAdapter(ValvoLiaPreviewCell::class.java, null)

        viewModel.valvoLiaDataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)

        // This lambda parameter shadows the fragment's binding property; it is the normal-layout
        // view, and its children are found by id.
        getNormalLayout().observe(overriddenViewLifecycleOwner()) { binding ->

            with(binding) {
                findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
                findViewById<RefreshLayout>(R.id.swipe_refresh).setViewModel(viewModel.refreshViewModel)
            }
        }

        if (args.nestedInDialog) {
            // Limit the dialog to 80% of the screen height, capped at dialog_max_height
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val height = displayMetrics.heightPixels

            // For example, with heightPixels 2000 the first value is 1600; if dialog_max_height
            // resolves to 1200 px, the height becomes 1200. The display height is used, not the
            // window height.
            view.layoutParams.height = min((height * 0.8).toInt(), resources.getDimensionPixelSize(R.dimen.dialog_max_height))
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val controller = findNavController()

            // The graph id tells whether this fragment runs inside the dialog graph, so each route
            // goes to the matching dialog or full-screen destination with the same arguments.
            if (controller.graph.id == R.id.editor_learning_tag_navigation) {
                when (route) {
                    is ValvoLiaSelectorRoute.ValvoLiaSelector ->
                        controller.navigate(
                            R.id.valvoLiaSelectorFragmentInDialog,
                            ValvoLiaSelectorFragmentArgs(route.valvoLiaDescriptor, route.instanceToken, route.nestedInDialog).toBundle()
                        )
                    is ValvoLiaSelectorRoute.ValvoLiaSearch ->
                        controller.navigate(
                            R.id.valvoLiaSearchFragmentInDialog,
                            ValvoLiaSearchFragmentArgs(route.instanceToken, route.nestedInDialog).toBundle()
                        )
                    is ValvoLiaSelectorRoute.ValvoLiaShow ->
                        controller.navigate(
                            R.id.valvoLiaShowFragmentInDialog,
                            ValvoLiaShowFragmentArgs(route.valvoLiaDescriptor, route.nestedInDialog).toBundle()
                        )
                }
            } else {
                when (route) {
                    is ValvoLiaSelectorRoute.ValvoLiaSelector ->
                        controller.navigate(
                            R.id.valvoLiaSelectorFragment,
                            ValvoLiaSelectorFragmentArgs(route.valvoLiaDescriptor, route.instanceToken, route.nestedInDialog).toBundle()
                        )
                    is ValvoLiaSelectorRoute.ValvoLiaSearch ->
                        controller.navigate(
                            R.id.valvoLiaSearchFragment,
                            ValvoLiaSearchFragmentArgs(route.instanceToken, route.nestedInDialog).toBundle()
                        )
                    is ValvoLiaSelectorRoute.ValvoLiaShow ->
                        controller.navigate(
                            R.id.valvoLiaShowFragment,
                            ValvoLiaShowFragmentArgs(route.valvoLiaDescriptor, route.nestedInDialog).toBundle()
                        )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Walks up the parentFragment chain, starting at this fragment's parent, and returns the first
     * DialogFragment found. It returns null once the top of the chain is passed.
     */
    private fun findParentDialogFragment(): DialogFragment? {
        var parent: Fragment? = this

        do {
            parent = parent?.parentFragment
            if (parent is DialogFragment) {
                return parent
            }
        } while (parent != null)

        return null
    }
}
