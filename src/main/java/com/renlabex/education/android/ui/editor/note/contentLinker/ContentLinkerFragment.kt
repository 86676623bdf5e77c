/*
 * Hosts the content linker screen: a toolbar whose title, done and navigation actions go to a view
 * model, and a tabbed pager over the two preview pages. Route events from that view model drive
 * navigation. Dismiss navigates up, and Done passes the new and existing content to the note
 * editor's view model. The binding and the tab mediator exist only between onCreateView and
 * onDestroyView.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayoutMediator
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseFragment
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentContentLinkerBinding
import com.renlabex.education.android.ui.editor.note.NoteEditorViewModel
import com.renlabex.education.android.ui.editor.note.NoteEditorViewModelImpl

class ContentLinkerFragment : BaseFragment() {
    /**
     * Each view model is scoped to its navigation graph, so this screen shares it with other
     * destinations in that graph.
     */
    private val viewModel: ContentLinkerViewModel by hiltNavGraphViewModels<ContentLinkerViewModelImpl>(R.id.content_linker_navigation)
    private val noteEditorViewModel: NoteEditorViewModel by hiltNavGraphViewModels<NoteEditorViewModelImpl>(R.id.note_editor_navigation)

    private var _binding: FragmentContentLinkerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private var mediator: TabLayoutMediator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentContentLinkerBinding.inflate(inflater, container, false)

        return binding.root
    }

    override val screenName: Screen = Screen.ContentLinker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            toolbar.run {
                viewModel.title.observe(overriddenViewLifecycleOwner(), Observer { title ->
                    this.title = title
                })

                menu.findItem(R.id.done_button).setOnMenuItemClickListener {
                    viewModel.doneTapped()
                    true
                }

                setNavigationOnClickListener {
                    viewModel.cancelTapped()
                }
            }

            viewModel.routeRequested.observe(overriddenViewLifecycleOwner(), Observer {
                val navController = findNavController()

                when (it) {
                    ContentLinkerRoute.Dismiss -> navController.navigateUp()
                    is ContentLinkerRoute.Done -> {
                        // Once the selection is handed to the note editor, the same cancelTapped
                        // call that the navigation button makes is issued.
                        noteEditorViewModel.selectedContent(it.new, it.existing)
                        viewModel.cancelTapped()
                    }
                    else -> {}
                }
            })

            pager.run {
                // With only two pages, a limit of one keeps the unseen page created while the
                // other is shown.
                offscreenPageLimit = 1
                adapter = ContentLinkerAdapter(this@ContentLinkerFragment).also {
                    mediator = TabLayoutMediator(binding.tabLayout, this) { tab, position ->
                        tab.setText(it.getTitleAt(position))
                    }.apply {
                        attach()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The mediator and adapter are released before the binding is cleared, because the binding
        // getter throws once it is null.
        mediator?.detach()
        mediator = null
        binding.pager.adapter = null
        _binding = null
    }
}
