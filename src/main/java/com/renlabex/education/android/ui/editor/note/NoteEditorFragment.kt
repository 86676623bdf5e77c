/*
 * Runs the note editor screen. It binds the toolbar title, the submit button, back handling, the
 * bottom toolbar, the media input view and the list adapter to a view model scoped to the note
 * editor navigation graph. It also turns each route that view model emits into a navigation
 * action, a system picker, a camera intent or a document viewer. View model LiveData drives the
 * views, and taps and picker results go back to the view model. The binding exists only between
 * onCreateView and onDestroyView. The layout listener is built in onViewCreated, attached in
 * onStart and detached in onStop, so onViewCreated must run before onStart.
 */
package com.renlabex.education.android.ui.editor.note

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.StatefulFragment
import com.renlabex.common.android.utility.intent.UriHandler
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentNoteEditorBinding
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarViewModel
import com.renlabex.education.android.ui.editor.note.childSelect.NoteEditorChildSelectorFragmentArgs
import com.renlabex.education.android.ui.editor.note.contentLinker.ContentLinkerFragmentArgs

class NoteEditorFragment : StatefulFragment<StateViewModel>() {

    /**
     * hiltNavGraphViewModels scopes the instance to the graph's back stack entry, so it outlives
     * this fragment's view while that graph stays on the back stack.
     */
    private val viewModel: NoteEditorViewModel by hiltNavGraphViewModels<NoteEditorViewModelImpl>(R.id.note_editor_navigation)
    override val commonRoutingViewModel: NoteEditorViewModel get() = viewModel

    private lateinit var globalLayoutListener: OnGlobalLayoutListener
    private var _binding: FragmentNoteEditorBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so
     * anything that reads stateView or binding must run only while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Both launchers are registered as field initializers because the Activity Result API needs
     * registration before the fragment is created. Either picker's result list goes to attach, and
     * a cancelled pick gives an empty list.
     */
    private val openMediaLibrary =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
            viewModel.attach(uriList = uris)
        }
    private val openDocumentLibrary =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
            viewModel.attach(uriList = uris)
        }

    override val screenName: Screen = Screen.NoteEditor
    override val stateView: StateView get() = binding.stateView
    override val stateViewModel: StateViewModel get() = viewModel.stateViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNoteEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            viewModel.closeTapped()
        }
        viewModel.title.observe(overriddenViewLifecycleOwner()) { editorTitle ->
            binding.toolbar.title = editorTitle
        }

        // The menu item is looked up once, and both observers below update that same instance.
        val positiveButton = binding.toolbar.menu.findItem(R.id.positive_button)
        viewModel.submitButtonText.observe(overriddenViewLifecycleOwner()) { buttonText ->
            positiveButton.title = buttonText
        }
        viewModel.isSubmitEnabled.observe(overriddenViewLifecycleOwner()) { submitEnabled ->
            positiveButton.isEnabled = submitEnabled
        }
        positiveButton.setOnMenuItemClickListener {
            viewModel.submitTapped()
            // Returning true marks the click as handled, so the menu does not pass it on.
            true
        }

        // Replace the previous callback so only one is registered at a time.
        var previousBackPressCallback: OnBackPressedCallback? = null
        viewModel.handlesOnBackPressed.observe(overriddenViewLifecycleOwner()) { allow ->
            val dispatcher = activity?.onBackPressedDispatcher ?: return@observe
            // The dispatcher tries the most recently added enabled callback first, so without this
            // removal earlier callbacks would pile up. Each callback is also tied to the view
            // lifecycle and is dropped when the view is destroyed.
            previousBackPressCallback?.remove()
            // When allow is true, back goes to the view model's own back handling. When it is
            // false, back acts the same as the navigation close button.
            previousBackPressCallback = if (allow) {
                dispatcher.addCallback(overriddenViewLifecycleOwner()) { viewModel.handleOnBackPressed() }
            } else {
                dispatcher.addCallback(overriddenViewLifecycleOwner()) { viewModel.closeTapped() }
            }
        }

        binding.bottomToolbar.root.setViewModel(viewModel.toolbarViewModel as EditorToolbarViewModel)
        binding.mediaInputView.setViewModel(viewModel.toolbarViewModel.mediaInputViewModel)

        // Each layout that normalLayout emits gets its recycler view's adapter subscribed to
        // dataSource changes for the view lifecycle.
        normalLayout.observe(overriddenViewLifecycleOwner()) {
            val recyclerView = it.findViewById<NoteEditorRecyclerView>(R.id.recycler_view)
            viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), recyclerView.adapter)
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val isTablet = requireContext().resources.getBoolean(R.bool.is_tablet)
            val navigationController = findNavController()
            when (route) {
                NoteEditorRoute.OpenCamera -> {
                    val intent = Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the still image camera action.
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No camera app is available, so the request is ignored.
                    }
                }
                NoteEditorRoute.SelectAttachment -> {
                    // The MIME filter accepts every document type, and several documents may be
                    // chosen.
                    openDocumentLibrary.launch(arrayOf("*/*"))
                }
                is NoteEditorRoute.SelectLinkedPost -> {
                    // existingSelection is turned into an array because the args constructor takes
                    // an array here.
                    val navDirections = ContentLinkerFragmentArgs(
                        route.childDescriptor,
                        route.centreDescriptor,
                        route.existingSelection.toTypedArray()
                    )
                    navigationController.navigate(
                        R.id.action_noteEditorFragment_to_content_linker_navigation,
                        navDirections.toBundle()
                    )
                }
                NoteEditorRoute.SelectMediaFromLibrary -> {
                    openMediaLibrary.launch(PickVisualMediaRequest())
                }
                is NoteEditorRoute.ChildSelector -> {
                    val args = NoteEditorChildSelectorFragmentArgs(
                        instanceToken = route.instanceToken,
                        initialSelection = route.initialSelection
                    )
                    // The same args bundle is sent either way, and only the destination changes
                    // with the device type.
                    if (isTablet) {
                        navigationController.navigate(
                            R.id.action_noteEditorFragment_to_noteEditorChildSelectorDialogFragment,
                            args.toBundle()
                        )
                    } else {
                        navigationController.navigate(
                            R.id.action_noteEditorFragment_to_noteEditorChildSelectorFragment,
                            args.toBundle()
                        )
                    }
                }
                NoteEditorRoute.Dismiss -> {
                    // navigateUp returns false when the controller has nothing to go up to. In
                    // that case the whole activity is finished so the editor still closes.
                    if (navigationController.navigateUp().not()) {
                        requireActivity().finish()
                    }
                }
                NoteEditorRoute.DiscardWarningDialog -> {
                    val navDirections = NoteEditorFragmentDirections
                        .actionNoteEditorFragmentToNoteEditorDiscardDialogFragment()
                    navigationController.navigate(navDirections)
                }
                NoteEditorRoute.StripLinksWarningDialog -> {
                    val navDirections = NoteEditorFragmentDirections
                        .actionNoteEditorFragmentToNoteEditorStripLinksWarningDialogFragment()
                    navigationController.navigate(navDirections)
                }
                is NoteEditorRoute.ViewDocument -> {
                    val handler = UriHandler(
                        context = requireContext(),
                        uri = Uri.parse(route.url),
                        contentType = route.contentType,
                        fileName = route.fileName
                    )

                    // When launch returns false, a long toast tells the user the document could
                    // not be opened, and nothing else happens.
                    if (handler.launch().not()) {
                        Toast.makeText(
                            requireActivity(),
                            R.string.editor_view_document_failed,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                is NoteEditorRoute.CategorySelector -> {
                    // Both branches pass the same three values, and only the destination differs.
                    val directions = if (isTablet) {
                        NoteEditorFragmentDirections
                            .actionNoteEditorFragmentToNoteEditorCategorySelectorDialogFragment(
                                instanceToken = route.instanceToken,
                                selectedDescriptor = route.selectedDescriptor,
                                centreDescriptor = route.centreDescriptor
                            )
                    } else {
                        NoteEditorFragmentDirections
                            .actionNoteEditorFragmentToNoteEditorCategorySelectorFragment(
                                instanceToken = route.instanceToken,
                                selectedDescriptor = route.selectedDescriptor,
                                centreDescriptor = route.centreDescriptor
                            )
                    }
                    navigationController.navigate(directions)
                }
            }
        }

        // Keep the state view clear of the app bar and the input container.
        globalLayoutListener = OnGlobalLayoutListener {
            // This assumes the state view's parent gives it margin layout params.
            val layoutParams = stateView.layoutParams as MarginLayoutParams
            val headerHeight = binding.appBarLayout.measuredHeight
            val footerHeight = binding.inputContainer.measuredHeight
            // Margins change and a layout is requested only when a measured height differs. An
            // unconditional requestLayout here would set off another layout pass and another
            // callback with no end. For example, with an app bar of 56px and an input container of
            // 120px, the first pass sets the margins to 56 and 120. The next pass finds them equal
            // and does nothing.
            var marginsChanged = false

            if (layoutParams.topMargin != headerHeight) {
                layoutParams.topMargin = headerHeight
                marginsChanged = true
            }

            if (layoutParams.bottomMargin != footerHeight) {
                layoutParams.bottomMargin = footerHeight
                marginsChanged = true
            }

            if (marginsChanged) {
                stateView.requestLayout()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Paired with onPause so the view model knows when the editor is in the foreground.
        viewModel.setViewIsVisible(true)
    }

    override fun onPause() {
        // Visibility is cleared before super.onPause, so the view model sees the change before the
        // fragment's lifecycle moves on.
        viewModel.setViewIsVisible(false)

        super.onPause()
    }

    override fun onStart() {
        super.onStart()

        // The listener is added here and removed in onStop with the same instance, so it is
        // registered at most once while the fragment is started.
        with(binding.root.viewTreeObserver) {
            addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    override fun onStop() {
        with(binding.root.viewTreeObserver) {
            removeOnGlobalLayoutListener(globalLayoutListener)
        }

        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding releases the view hierarchy. The binding getter throws after this
        // until onCreateView runs again.
        _binding = null
    }
}
