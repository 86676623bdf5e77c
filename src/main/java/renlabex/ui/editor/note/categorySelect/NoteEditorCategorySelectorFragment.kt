/*
 * Shows a category picker screen. It inflates a view binding and connects the view model's title,
 * category list and route events to the toolbar, a recycler adapter and navigation. It also caps
 * the view's height when opened inside a dialog. The view model supplies the state that the base
 * class renders. List wiring waits for the normal layout to be emitted, because the recycler and
 * refresh views are looked up inside it.
 */
package renlabex.ui.editor.note.categorySelect

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentNoteEditorCategorySelectorBinding
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.editor.note.categorySelect.categoryCell.CategoryPreviewCell
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment

class NoteEditorCategorySelectorFragment : StatefulFragment<StateViewModel>() {
    override val screenName: Screen = Screen.NoteEditorCategorySelector

    private var _binding: FragmentNoteEditorCategorySelectorBinding? = null

    /**
     * Non-null accessor, usable only between onCreateView and onDestroyView; outside that window
     * the !! throws.
     */
    val binding get() = _binding!!

    private val viewModel: NoteEditorCategorySelectorViewModel by viewModels<NoteEditorCategorySelectorViewModelImpl>()

    private val args: NoteEditorCategorySelectorFragmentArgs by navArgs()

    override val stateViewModel get() = viewModel.stateViewModel

    override val stateView get() = binding.stateView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNoteEditorCategorySelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.title.observe(overriddenViewLifecycleOwner) {
            binding.toolbar.title = it
        }
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        // A single adapter per view is fed by the data source's changes and reattached whenever
        // the normal layout appears.
        val adapter = CommonAdapter(CategoryPreviewCell::class.java, null)
        viewModel.categoryDataSource.observeChanges(overriddenViewLifecycleOwner, adapter)

        // Pull-to-refresh is turned off here. Both lookups throw if the emitted layout lacks
        // either id.
        normalLayout.observe(overriddenViewLifecycleOwner) {
            it.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
            it.findViewById<RefreshLayout>(R.id.swipe_refresh)!!.isEnabled = false
        }

        // Dismiss pops back exactly as the toolbar's navigation button does.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) {
            when (it) {
                is NoteEditorCategorySelectorRoute.Dismiss -> findNavController().navigateUp()
            }
        }

        // Cap the height when shown inside a dialog
        if (args.nestedInDialog) {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenHeight = displayMetrics.heightPixels
            // Takes the smaller of 80% of the screen height and dialog_max_height. For example, a
            // 2000 px screen gives 1600, which a 1200 px dimension lowers to 1200.
            view.layoutParams.height = Math.min(
                (screenHeight * 0.80).toInt(),
                resources.getDimensionPixelSize(R.dimen.dialog_max_height)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding stops it from holding
        // destroyed views.
        _binding = null
    }
}
