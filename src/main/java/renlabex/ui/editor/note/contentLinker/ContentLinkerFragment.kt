/*
 * Hosts the content linker screen: a toolbar whose title, done and back actions go through
 * ContentLinkerViewModel, above a two-tab pager. Routes emitted by that view model drive
 * navigation, and on Done the chosen new and existing links are handed to the note editor's view
 * model before navigating up. The binding and tab mediator are created in the view callbacks and
 * released in onDestroyView.
 */
package renlabex.ui.editor.note.contentLinker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayoutMediator

import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentContentLinkerBinding
import renlabex.ui.base.BaseFragment
import renlabex.ui.editor.note.NoteEditorViewModel
import renlabex.ui.editor.note.NoteEditorViewModelImpl

class ContentLinkerFragment : BaseFragment() {
    private var _binding: FragmentContentLinkerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!
    /**
     * Both view models are scoped to nav graph entries, so they outlive this fragment's view.
     */
    private val viewModel: ContentLinkerViewModel by hiltNavGraphViewModels<ContentLinkerViewModelImpl>(R.id.content_linker_navigation)
    private val noteEditorViewModel: NoteEditorViewModel by hiltNavGraphViewModels<NoteEditorViewModelImpl>(R.id.note_editor_navigation)
    /**
     * Kept so onDestroyView can detach it.
     */
    private var mediator: TabLayoutMediator? = null

    override val screenName: Screen = Screen.ContentLinker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentContentLinkerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val topAppBar = binding.toolbar

        viewModel.title.observe(overriddenViewLifecycleOwner) { text ->
            topAppBar.title = text
        }

        topAppBar.menu.findItem(R.id.done_button).setOnMenuItemClickListener {
            viewModel.doneTapped()
            // Returning true marks the menu click as handled.
            true
        }

        topAppBar.setNavigationOnClickListener {
            viewModel.cancelTapped()
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            val nav = findNavController()

            when (route) {
                ContentLinkerRoute.Dismiss -> nav.navigateUp()
                is ContentLinkerRoute.Done -> {
                    // Hands the chosen links to the note editor, then closes the linker as Dismiss
                    // does (a Dismiss route asked for now would fall in Done's 500 ms route window).
                    noteEditorViewModel.selectedContent(route.new, route.existing)
                    nav.navigateUp()
                }
            }
        }

        // Pager
        val viewPager = binding.pager
        // One neighbouring page stays alive, so with two pages both tabs remain created.
        viewPager.offscreenPageLimit = 1
        // Built from this fragment, so the page fragments are its children.
        val adapter = ContentLinkerAdapter(this)
        viewPager.adapter = adapter
        // Tab labels use the same position mapping as the adapter's pages.
        mediator = TabLayoutMediator(binding.tabLayout, viewPager) { tab, position ->
            tab.setText(adapter.getTitleAt(position))
        }
        mediator?.attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached before the binding is dropped, so the mediator stops linking the tab layout and
        // pager.
        mediator?.detach()
        mediator = null
        binding.pager.apply {
            // Clearing the adapter means the pager no longer holds it.
            adapter = null
        }
        _binding = null
    }
}
