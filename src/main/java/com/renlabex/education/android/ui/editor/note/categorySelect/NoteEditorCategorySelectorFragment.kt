/*
 * Shows a list of category cells whose title and contents come from the view model, and navigates
 * up when the toolbar's back button is pressed or the view model requests a dismiss. The base
 * StatefulFragment drives the screen's states through the view model's stateViewModel and the
 * binding's stateView. All observers use the overridden view lifecycle owner, so they stop with
 * the view. The binding is only valid between onCreateView and onDestroyView.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.refresh.RefreshLayout
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.StatefulFragment
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentNoteEditorCategorySelectorBinding
import com.renlabex.education.android.ui.editor.note.categorySelect.categoryCell.CategoryPreviewCell

class NoteEditorCategorySelectorFragment : StatefulFragment<StateViewModel>() {

    /**
     * The non-null assertion throws if this is read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    private var _binding: FragmentNoteEditorCategorySelectorBinding? = null

    private val viewModel: NoteEditorCategorySelectorViewModel by viewModels<NoteEditorCategorySelectorViewModelImpl>()

    private val args by navArgs<NoteEditorCategorySelectorFragmentArgs>()

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override val stateView: StateView
        get() = binding.stateView

    override val screenName = Screen.NoteEditorCategorySelector

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNoteEditorCategorySelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.title.observe(overriddenViewLifecycleOwner()) {
            binding.toolbar.setTitle(it)
        }

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // A new adapter is made for each view, and observeChanges keeps it in step with the data
        // source while the view lives.
        val categoryAdapter = CommonAdapter(CategoryPreviewCell::class.java, null)
        viewModel.categoryDataSource.observeChanges(overriddenViewLifecycleOwner(), categoryAdapter)

        // The list and refresh views are looked up inside each layout that normalLayout emits, so
        // a re-emitted layout gets the adapter again; swipe-to-refresh stays off.
        normalLayout.observe(overriddenViewLifecycleOwner()) { normalView ->
            normalView.findViewById<RecyclerView>(R.id.recycler_view).adapter = categoryAdapter
            normalView.findViewById<RefreshLayout>(R.id.swipe_refresh).isEnabled = false
        }

        // Dismiss is the only route handled, and it navigates up just as the toolbar does.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            when (route) {
                is NoteEditorCategorySelectorRoute.Dismiss -> findNavController().navigateUp()
            }
        }

        // For predictable vertical sizing if this fragment is nested in a dialog
        if (args.nestedInDialog) {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val height = displayMetrics.heightPixels

            // The height is the smaller of 80% of the display height and the dialog_max_height
            // dimension; a 2000 px display gives 1600 px unless that dimension is smaller.
            view.layoutParams.height = minOf(
                (height * 0.8).toInt(),
                resources.getDimensionPixelSize(R.dimen.dialog_max_height)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after the view is destroyed stops the fragment from holding on to
        // the old views.
        _binding = null
    }
}
