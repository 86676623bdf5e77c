/*
 * Shows a selectable list screen and wires it to ValvoLiaSelectorViewModel, whose title,
 * root-folder flag, list data and route requests are all observed with
 * overriddenViewLifecycleOwner. The view binding exists only between onCreateView and
 * onDestroyView. The nestedInDialog argument picks between two behaviours: closing an enclosing
 * DialogFragment, or popping the navigation back stack. Route events from the view model become
 * navigate calls, and each target destination ID is chosen by whether the current graph is
 * editor_learning_tag_navigation. Inside a dialog, the root view's height is capped as well.
 */
package renlabex.ui.editor.valvoLia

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
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentValvoLiaSelectorBinding
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment

class ValvoLiaSelectorFragment : StatefulFragment<StateViewModel>() {

    private var _binding: FragmentValvoLiaSelectorBinding? = null

    /**
     * checkNotNull throws IllegalStateException when this is read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Declared as the interface type but created as the Impl class, scoped to this fragment.
     */
    private val viewModel: ValvoLiaSelectorViewModel by viewModels<ValvoLiaSelectorViewModelImpl>()

    override val stateView: StateView
        get() = binding.stateView

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override val screenName: Screen = Screen.ValvoLiaSelector

    private val args: ValvoLiaSelectorFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The final false leaves attaching the view to the container to the fragment manager.
        _binding = FragmentValvoLiaSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            viewModel.title.observe(overriddenViewLifecycleOwner) {
                title = it
            }

            menu.findItem(R.id.search_tags).setOnMenuItemClickListener {
                viewModel.tappedSearch()
                true
            }

            // In a dialog, Done dismisses the whole dialog. Otherwise it pops back to
            // storyEditorFragment, and passing false keeps that destination on the stack.
            menu.findItem(R.id.done_button).setOnMenuItemClickListener {
                if (args.nestedInDialog) {
                    findParentDialogFragment()?.dismiss()
                } else {
                    findNavController().popBackStack(R.id.storyEditorFragment, false)
                }
                true
            }

            setNavigationOnClickListener {
                if (args.nestedInDialog) {
                    // navigateUp returns false when nothing is left to pop in the dialog's graph,
                    // so back from the first screen closes the dialog.
                    if (findNavController().navigateUp().not()) findParentDialogFragment()?.dismiss()
                } else {
                    findNavController().navigateUp()
                }
            }

            // The root folder shows a close icon and nested folders show a back arrow, matching
            // what the navigation click does.
            viewModel.isRootFolder.observe(overriddenViewLifecycleOwner) {
                if (it) {
                    navigationIcon = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.ic_baseline_close_24
                    )
                } else {
                    navigationIcon = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.ic_baseline_arrow_back_24
                    )!!
                }
            }
        }

        val adapter = CommonAdapter(ValvoLiaPreviewCell::class.java)

        // The adapter is created once per view, so list updates reach it even when the content
        // layout is rebound.
        viewModel.valvoLiaDataSource.observeChanges(overriddenViewLifecycleOwner, adapter)

        // Each emission of normalLayout is a freshly shown content view. The same adapter and
        // refresh view model are attached to its recycler and refresh layout.
        normalLayout.observe(overriddenViewLifecycleOwner) {
            it.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
            it.findViewById<RefreshLayout>(R.id.swipe_refresh)!!
                .viewModel = viewModel.refreshViewModel
        }

        if (args.nestedInDialog) {
            // Dialog can only be at max 80 percent of screen height
            val displayMetrics = DisplayMetrics()
            // For example, a heightPixels of 2000 gives a cap of 1600. The view then gets the
            // smaller of 1600 and dialog_max_height.
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val height = displayMetrics.heightPixels
            val maxDialogHeight = (height * 0.8).toInt()
            view.layoutParams.height = Math.min(maxDialogHeight, resources.getDimensionPixelSize(R.dimen.dialog_max_height))
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            val navController = findNavController()
            // Inside editor_learning_tag_navigation, every route uses the "InDialog" variant of
            // its destination. Outside it, the plain variant is used.
            val isInNavigation = navController.graph.id == R.id.editor_learning_tag_navigation
            // Each branch builds the target's generated args from the route, always carrying
            // nestedInDialog. The route's instanceToken is passed on as editorToken.
            when (route) {
                is ValvoLiaSelectorRoute.ValvoLiaSelector -> {
                    if (isInNavigation) {
                        // Opens another selector screen, such as a subfolder, with its own
                        // descriptor and token.
                        navController.navigate(
                            R.id.valvoLiaSelectorFragmentInDialog,
                            ValvoLiaSelectorFragmentArgs(
                                valvoLiaDescriptor = route.valvoLiaDescriptor,
                                editorToken = route.instanceToken,
                                nestedInDialog = route.nestedInDialog
                            ).toBundle()
                        )
                    } else {
                        navController.navigate(
                            R.id.valvoLiaSelectorFragment,
                            ValvoLiaSelectorFragmentArgs(
                                valvoLiaDescriptor = route.valvoLiaDescriptor,
                                editorToken = route.instanceToken,
                                nestedInDialog = route.nestedInDialog
                            ).toBundle()
                        )
                    }
                }

                is ValvoLiaSelectorRoute.ValvoLiaShow -> {
                    if (isInNavigation) {
                        navController.navigate(
                            R.id.valvoLiaShowFragmentInDialog,
                            ValvoLiaShowFragmentArgs(
                                valvoLiaDescriptor = route.valvoLiaDescriptor,
                                nestedInDialog = route.nestedInDialog
                            ).toBundle()
                        )
                    } else {
                        navController.navigate(
                            R.id.valvoLiaShowFragment,
                            ValvoLiaShowFragmentArgs(
                                valvoLiaDescriptor = route.valvoLiaDescriptor,
                                nestedInDialog = route.nestedInDialog
                            ).toBundle()
                        )
                    }
                }

                is ValvoLiaSelectorRoute.ValvoLiaSearch -> {
                    if (isInNavigation) {
                        // Search receives only the editor token and no descriptor.
                        navController.navigate(
                            R.id.valvoLiaSearchFragmentInDialog,
                            ValvoLiaSearchFragmentArgs(
                                editorToken = route.instanceToken,
                                nestedInDialog = route.nestedInDialog
                            ).toBundle()
                        )
                    } else {
                        navController.navigate(
                            R.id.valvoLiaSearchFragment,
                            ValvoLiaSearchFragmentArgs(
                                editorToken = route.instanceToken,
                                nestedInDialog = route.nestedInDialog
                            ).toBundle()
                        )
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the destroyed view hierarchy from being held while the
        // fragment lives on the back stack.
        _binding = null
    }

    /**
     * Walks up the parentFragment chain and returns the first DialogFragment ancestor, or null
     * when the chain ends. The fragment itself is never returned, because the loop steps to the
     * parent before testing.
     */
    private fun findParentDialogFragment(): DialogFragment? {
        var parentDialog: Fragment? = this
        do {
            parentDialog = parentDialog?.parentFragment
            if (parentDialog is DialogFragment) {
                return parentDialog
            }
        } while (parentDialog != null)
        return null
    }
}
