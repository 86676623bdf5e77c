/*
 * Shows a searchable list of learning-tag previews, either full screen or inside a dialog, and
 * turns the view model's route events into navigation. Text typed in the toolbar's search view
 * goes to the view model's filter. The view model's data source feeds a CommonAdapter, which is
 * attached to the recycler view whenever the normal layout is emitted. The nestedInDialog argument
 * decides how the done and up buttons close the screen and whether the view height is capped. The
 * binding exists only between onCreateView and onDestroyView, so every view access must fall
 * inside that window.
 */
package renlabex.ui.editor.valvoLia

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentValvoLiaSearchBinding
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment

/**
 * A fragment for learning tag search, shown in a fullscreen or dialog format.
 */
class ValvoLiaSearchFragment : StatefulFragment<StateViewModel>() {

    private var _binding: FragmentValvoLiaSearchBinding? = null

    /**
     * The !! throws NullPointerException if this is read before onCreateView or after
     * onDestroyView, which includes the stateView getter.
     */
    private val binding get() = _binding!!
    private val args: ValvoLiaSearchFragmentArgs by navArgs()
    private val viewModel: ValvoLiaSearchViewModel by viewModels<ValvoLiaSearchViewModelImpl>()

    override val screenName = Screen.ValvoLiaSearch

    override val stateView: StateView get() = binding.stateView

    /**
     * State is not held separately here; it is taken from the search view model, so the state view
     * and the list share one owner.
     */
    override val stateViewModel: StateViewModel get() = viewModel.stateViewModel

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

        binding.toolbar.apply {
            viewModel.title.observe(overriddenViewLifecycleOwner()) { title = it }

            // Set up the done button.
            menu.findItem(R.id.done_button).setOnMenuItemClickListener {
                // In a dialog, the whole parent dialog is dismissed, and nothing happens if no
                // DialogFragment ancestor exists. Otherwise the back stack is popped to
                // storyEditorFragment with inclusive false, so the editor itself stays. Returning
                // true marks the click as handled.
                if (args.nestedInDialog) findParentDialogFragment()?.dismiss()
                else findNavController().popBackStack(R.id.storyEditorFragment, false)
                true
            }

            setNavigationOnClickListener {
                if (args.nestedInDialog) {
                    // Navigate up within the dialog; dismiss the whole dialog when nothing is left to pop.
                    if (!findNavController().navigateUp()) findParentDialogFragment()?.dismiss()
                } else {
                    // Outside a dialog, the result of navigateUp is ignored.
                    findNavController().navigateUp()
                }
            }

            // Set up the search view.
            MenuItemCompat.getActionView(menu.findItem(R.id.search_bar)).let {
                (it as SearchView).apply {
                    // The field starts expanded rather than as an icon, and the unlimited maxWidth
                    // lets it span the whole toolbar.
                    isIconified = false
                    queryHint = getString(R.string.learning_tag_selector_search_placeholder)
                    maxWidth = Int.MAX_VALUE

                    setOnQueryTextListener(
                        object : SearchView.OnQueryTextListener {
                            override fun onQueryTextSubmit(newText: String?): Boolean {
                                // Submit and change both filter, so the list updates on every
                                // keystroke. A null query becomes an empty string. Returning false
                                // leaves the SearchView's default handling in place.
                                viewModel.filter(newText ?: "")
                                return false
                            }

                            override fun onQueryTextChange(newText: String?): Boolean {
                                viewModel.filter(newText ?: "")
                                return false
                            }
                        }
                    )
                }
            }
        }

        // Set up the learning tag data source.
        val adapter = CommonAdapter(ValvoLiaPreviewCell::class.java, null)
        // Adapter updates follow the data source only while the view lifecycle owner is active.
        viewModel.valvoLiaDataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)
        normalLayout.observe(overriddenViewLifecycleOwner()) {
            // The adapter is re-attached each time a normal layout is emitted. The !! calls throw
            // if that layout lacks either id. Pull-to-refresh is switched off because this list
            // has no refresh action.
            it.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
            it.findViewById<RefreshLayout>(R.id.swipe_refresh)!!.isEnabled = false
        }

        // Limit the view height when nested within a dialog.
        if (args.nestedInDialog) {
            // The height is the smaller of 80% of the screen height and dialog_max_height. For
            // example, a 2000 px tall screen gives 1600 px, unless the dimension resource is
            // smaller.
            val displayMetrics = DisplayMetrics()
            // The suppression covers the deprecated defaultDisplay and getMetrics calls.
            @Suppress("DEPRECATION")
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val height = displayMetrics.heightPixels
            view.layoutParams.height = min(
                (height * 0.8).toInt(),
                resources.getDimensionPixelSize(R.dimen.dialog_max_height)
            )
        }

        // Observe and handle routes.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            findNavController().let { navController ->
                if (navController.graph.id == R.id.editor_learning_tag_navigation) {
                    // Within the learning tag editor graph, navigate to the in-dialog destinations.
                    when (route) {
                        is ValvoLiaSearchRoute.ValvoLiaSelector -> {
                            // Both branches build the same arguments; only the destination id
                            // differs between the in-dialog and full-screen variants.
                            navController.navigate(
                                R.id.valvoLiaSelectorFragmentInDialog,
                                ValvoLiaSelectorFragmentArgs(
                                    route.valvoLiaDescriptor,
                                    route.instanceToken,
                                    route.nestedInDialog
                                ).toBundle()
                            )
                        }
                        is ValvoLiaSearchRoute.ValvoLiaShow -> {
                            navController.navigate(
                                R.id.valvoLiaShowFragmentInDialog,
                                ValvoLiaShowFragmentArgs(
                                    route.valvoLiaDescriptor,
                                    route.nestedInDialog
                                ).toBundle()
                            )
                        }
                    }
                } else {
                    // Any other graph uses the full-screen destinations.
                    when (route) {
                        is ValvoLiaSearchRoute.ValvoLiaSelector -> {
                            navController.navigate(
                                R.id.valvoLiaSelectorFragment,
                                ValvoLiaSelectorFragmentArgs(
                                    route.valvoLiaDescriptor,
                                    route.instanceToken,
                                    route.nestedInDialog
                                ).toBundle()
                            )
                        }
                        is ValvoLiaSearchRoute.ValvoLiaShow -> {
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
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    /**
     * Iterate through parents to find the containing DialogFragment.
     */
    private fun findParentDialogFragment(): DialogFragment? {
        // The walk starts at this fragment but checks only its ancestors, returning the nearest
        // DialogFragment, or null once parentFragment runs out at a top-level fragment.
        var current: Fragment? = this

        do {
            current = current?.parentFragment

            if (current is DialogFragment) return current
        } while (current != null)

        return null
    }
}
