/*
 * Shows a searchable list of ValvoLia preview cells under a toolbar, either on the regular
 * navigation stack or nested inside a dialog. Each query change or submit goes to the view model's
 * filter. The view model's data source then feeds a CommonAdapter, which is attached to the
 * recycler view once the normal layout is emitted. The done and back actions, the dialog height
 * and the destination for each requested route all branch on the nestedInDialog argument or on the
 * current navigation graph. The binding exists only between onCreateView and onDestroyView.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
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
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.StatefulFragment
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentValvoLiaSearchBinding
import kotlin.math.min

class ValvoLiaSearchFragment : StatefulFragment<StateViewModel>() {

    private val viewModel: ValvoLiaSearchViewModel by viewModels<ValvoLiaSearchViewModelImpl>()
    private val args: ValvoLiaSearchFragmentArgs by navArgs()
    private var _binding: FragmentValvoLiaSearchBinding? = null

    override val screenName = Screen.ValvoLiaSearch
    /**
     * Throws if read before onCreateView or after onDestroyView. stateView reads through it, so
     * the same window applies to it.
     */
    private val binding: FragmentValvoLiaSearchBinding get() = _binding!!

    override val stateView get() = binding.stateView
    override val stateViewModel get() = viewModel.stateViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentValvoLiaSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = binding.toolbar
        viewModel.title.observe(overriddenViewLifecycleOwner) {
            toolbar.title = it
        }

        // Done leaves the whole search flow. Inside a dialog it dismisses the nearest ancestor
        // DialogFragment. Otherwise it pops back to storyEditorFragment and keeps that destination
        // on the stack, since inclusive is false. Returning true marks the click as consumed.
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
                // Inside a dialog, navigateUp returns false when this graph has no earlier
                // destination, so the enclosing dialog is dismissed instead and the back arrow
                // still does something.
                if (findNavController().navigateUp().not()) {
                    findParentDialogFragment()?.dismiss()
                }
            } else {
                findNavController().navigateUp()
            }
        }

        val searchView = toolbar.menu.findItem(R.id.search_bar).actionView as SearchView
        // Shown expanded rather than as an icon, and maxWidth set to Integer.MAX_VALUE lets it
        // stretch across the toolbar.
        searchView.isIconified = false
        searchView.queryHint = getString(R.string.learning_tag_selector_search_placeholder)
        searchView.maxWidth = Integer.MAX_VALUE
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A null query becomes an empty string before filtering. Returning false in both
                // callbacks leaves the SearchView's default handling in place.
                viewModel.filter(query ?: "")
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.filter(newText ?: "")
                return false
            }
        })

        val adapter = CommonAdapter(ValvoLiaPreviewCell::class.java)

        viewModel.valvoLiaDataSource.observeChanges(overriddenViewLifecycleOwner, adapter)

        // Runs each time the content layout is emitted. It reattaches the shared adapter and
        // disables swipe-to-refresh, because the list has no refresh action here.
        normalLayout.observe(overriddenViewLifecycleOwner) {
            it.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            it.findViewById<RefreshLayout>(R.id.swipe_refresh).isEnabled = false
        }

        // Caps the nested view's height at the smaller of 80% of the screen height and
        // dialog_max_height. For example, a 2000 px screen gives 1600 px, and with a 1200 px
        // maximum the view is 1200 px tall.
        if (args.nestedInDialog) {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val height = displayMetrics.heightPixels
            view.layoutParams.height =
                min(
                    (height * VERTICAL_PERCENTAGE).toInt(),
                    resources.getDimensionPixelSize(R.dimen.dialog_max_height)
                )
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            val navController = findNavController()
            // Inside the editor_learning_tag_navigation graph the InDialog destinations are used,
            // otherwise the regular ones. The argument bundles are identical in both branches, and
            // nestedInDialog comes from the route rather than from this fragment's args.
            if (navController.graph.id == R.id.editor_learning_tag_navigation) {
                when (route) {
                    is ValvoLiaSearchRoute.ValvoLiaSelector ->
                        navController.navigate(
                            R.id.valvoLiaSelectorFragmentInDialog,
                            ValvoLiaSelectorFragmentArgs(
                                route.valvoLiaDescriptor,
                                route.instanceToken,
                                route.nestedInDialog
                            ).toBundle()
                        )
                    is ValvoLiaSearchRoute.ValvoLiaShow ->
                        navController.navigate(
                            R.id.valvoLiaShowFragmentInDialog,
                            ValvoLiaShowFragmentArgs(
                                route.valvoLiaDescriptor,
                                route.nestedInDialog
                            ).toBundle()
                        )
                }
            } else {
                when (route) {
                    is ValvoLiaSearchRoute.ValvoLiaSelector ->
                        navController.navigate(
                            R.id.valvoLiaSelectorFragment,
                            ValvoLiaSelectorFragmentArgs(
                                route.valvoLiaDescriptor,
                                route.instanceToken,
                                route.nestedInDialog
                            ).toBundle()
                        )
                    is ValvoLiaSearchRoute.ValvoLiaShow ->
                        navController.navigate(
                            R.id.valvoLiaShowFragment,
                            ValvoLiaShowFragmentArgs(
                                route.valvoLiaDescriptor,
                                route.nestedInDialog
                            ).toBundle()
                        )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment does not keep the destroyed view hierarchy. Any
        // later binding access throws.
        _binding = null
    }

    /**
     * Walks the parentFragment chain starting from this fragment's parent and returns the first
     * DialogFragment found. It returns null when the chain ends without one.
     */
    private fun findParentDialogFragment(): DialogFragment? {
        var currentParent: Fragment? = this
        do {
            currentParent = currentParent?.parentFragment
            if (currentParent is DialogFragment) {
                return currentParent
            }
        } while (currentParent != null)
        return null
    }

    private companion object {
        /**
         * Share of the screen height given to the view when nested in a dialog.
         */
        private const val VERTICAL_PERCENTAGE = 0.8
    }
}
