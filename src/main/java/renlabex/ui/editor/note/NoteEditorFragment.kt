/*
 * Hosts the note editor screen: it wires the toolbar, back handling, list updates and navigation
 * to a view model shared across the editor's navigation graph, and turns each route the view model
 * emits into a navigation action or an external launch. Camera, media and document pickers are
 * registered as activity result launchers whose results go back through viewModel.attach. The
 * camera target uri is kept in a field and saved in the instance state so a result can still be
 * matched after the fragment is recreated. The binding exists only between onCreateView and
 * onDestroyView, and a layout listener added in onStart and removed in onStop keeps the state
 * view's margins in step and reports whether the keyboard may be showing.
 */
package renlabex.ui.editor.note

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentNoteEditorBinding
import renlabex.ui.cell.observeChanges
import renlabex.ui.editor.note.childSelect.NoteEditorChildSelectorFragmentArgs
import renlabex.ui.editor.note.contentLinker.ContentLinkerFragmentArgs
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment
import renlabex.utility.intent.UriHandler

class NoteEditorFragment : StatefulFragment<StateViewModel>() {

    /**
     * Scoped to the note_editor_navigation graph, so other destinations in that graph that ask for
     * it the same way receive this same view model instance.
     */
    private val viewModel: NoteEditorViewModel by hiltNavGraphViewModels<NoteEditorViewModelImpl>(
        R.id.note_editor_navigation
    )

    override val screenName: Screen
        get() = Screen.NoteEditor

    override val commonRoutingViewModel: NoteEditorViewModel
        get() = viewModel

    private var _binding: FragmentNoteEditorBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding: FragmentNoteEditorBinding get() = _binding!!

    /**
     * Written when the camera route is handled and read when the camera returns;
     * onSaveInstanceState and onCreate carry it across recreation.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Registered as a property initializer so the registration happens while the fragment is
     * created, which the activity result API requires.
     */
    private val openMediaLibrary =
        registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia()
        ) { uris -> viewModel.attach(uris) }
    /**
     * The photo is written to cameraImageUri instead of being returned in the result intent, so
     * only the result code and the stored uri are checked.
     */
    private val openCamera =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK && cameraImageUri != null) {
                // The property is a mutable var, so the compiler cannot smart-cast it after the
                // null check and the assertion is needed.
                viewModel.attach(listOf(cameraImageUri!!))
            }
        }
    private val openDocumentLibrary =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
            viewModel.attach(uris)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The camera may outlive this fragment; the saved uri is where it writes the photo.
        cameraImageUri = savedInstanceState?.getParcelable(CAMERA_IMAGE_URI)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(CAMERA_IMAGE_URI, cameraImageUri)
    }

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
        binding.toolbar.setNavigationOnClickListener { viewModel.closeTapped() }
        viewModel.title.observe(overriddenViewLifecycleOwner) { binding.toolbar.title = it }
        val positiveButton = binding.toolbar.menu.findItem(R.id.positive_button)
        viewModel.submitButtonText.observe(overriddenViewLifecycleOwner) {
            positiveButton.title = it
        }
        viewModel.isSubmitEnabled.observe(overriddenViewLifecycleOwner) {
            positiveButton.isEnabled = it
        }
        positiveButton.setOnMenuItemClickListener {
            viewModel.submitTapped()
            true
        }
        // Held outside the observer so each new value first removes the previously added callback,
        // leaving one callback from this observer registered at a time; both branches intercept
        // back presses and differ only in which view model method receives them.
        var backPressedCallback: OnBackPressedCallback? = null
        viewModel.handlesOnBackPressed.observe(overriddenViewLifecycleOwner) {
            activity?.onBackPressedDispatcher?.let { dispatcher ->
                backPressedCallback?.remove()
                backPressedCallback = if (it) {
                    dispatcher.addCallback(overriddenViewLifecycleOwner) {
                        viewModel.handleOnBackPressed()
                    }
                } else {
                    dispatcher.addCallback(overriddenViewLifecycleOwner) {
                        viewModel.closeTapped()
                    }
                }
            }
        }
        binding.bottomToolbar.root.viewModel = viewModel.toolbarViewModel
        // Each time normalLayout emits a view, the recycler inside it is connected to the data
        // source's change stream; the assertion throws if that view has no recycler_view.
        normalLayout.observe(
            overriddenViewLifecycleOwner
        ) { normal ->
            normal.findViewById<NoteEditorRecyclerView>(R.id.recycler_view)!!.let { recyclerView ->
                viewModel.dataSource.observeChanges(
                    overriddenViewLifecycleOwner,
                    recyclerView.adapter_2
                )
            }
        }
        // isTablet picks between dialog and full-screen destinations for the selector routes
        // below.
        viewModel.routeRequested.observe(
            overriddenViewLifecycleOwner
        ) { route ->
            val isTablet = resources.getBoolean(R.bool.is_tablet)
            findNavController().let { navController ->
                when (route) {
                    NoteEditorRoute.OpenCamera -> {
                        // Inserting an empty MediaStore image row yields the uri that the camera
                        // app writes to; if insert returns null, the result handler skips the
                        // attach.
                        cameraImageUri = navController.context.contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            ContentValues()
                        )
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                            putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                        }
                        try {
                            openCamera.launch(intent)
                        } catch (e: ActivityNotFoundException) {
                            // No camera app is available, so the request is ignored.
                        }
                    }
                    NoteEditorRoute.SelectMediaFromLibrary -> {
                        openMediaLibrary.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                        )
                    }
                    NoteEditorRoute.SelectAttachment -> {
                        // The wildcard MIME type lets the user pick a document of any type.
                        openDocumentLibrary.launch(arrayOf("*/*"))
                    }
                    is NoteEditorRoute.SelectLinkedPost -> {
                        // The route's selection list is converted to an array because the
                        // destination's arguments take an array.
                        navController.navigate(
                            R.id.action_noteEditorFragment_to_content_linker_navigation,
                            ContentLinkerFragmentArgs(
                                childDescriptor = route.childDescriptor,
                                centreDescriptor = route.centreDescriptor,
                                existingSelection = route.existingSelection.toTypedArray()
                            ).toBundle()
                        )
                    }
                    is NoteEditorRoute.ChildSelector -> {
                        navController.navigate(
                            if (isTablet) {
                                R.id.action_noteEditorFragment_to_noteEditorChildSelectorDialogFragment
                            } else {
                                R.id.action_noteEditorFragment_to_noteEditorChildSelectorFragment
                            },
                            NoteEditorChildSelectorFragmentArgs(
                                editorToken = route.instanceToken,
                                initialSelection = route.initialSelection
                            ).toBundle()
                        )
                    }
                    is NoteEditorRoute.CategorySelector -> {
                        navController.navigate(
                            if (isTablet) {
                                NoteEditorFragmentDirections
                                    .actionNoteEditorFragmentToNoteEditorCategorySelectorDialogFragment(
                                        route.instanceToken,
                                        route.selectedDescriptor,
                                        route.centreDescriptor
                                    )
                            } else {
                                NoteEditorFragmentDirections
                                    .actionNoteEditorFragmentToNoteEditorCategorySelectorFragment(
                                        route.instanceToken,
                                        route.selectedDescriptor,
                                        route.centreDescriptor
                                    )
                            }
                        )
                    }
                    NoteEditorRoute.Dismiss -> {
                        // navigateUp returns false when there is no destination to go up to, so
                        // the hosting activity is finished instead.
                        if (!navController.navigateUp()) {
                            requireActivity().finish()
                        }
                    }
                    NoteEditorRoute.DiscardWarningDialog -> {
                        navController.navigate(
                            NoteEditorFragmentDirections
                                .actionNoteEditorFragmentToNoteEditorDiscardDialogFragment()
                        )
                    }
                    NoteEditorRoute.StripLinksWarningDialog -> {
                        navController.navigate(
                            NoteEditorFragmentDirections
                                .actionNoteEditorFragmentToNoteEditorStripLinksWarningDialogFragment()
                        )
                    }

                    is NoteEditorRoute.ViewDocument -> {
                        // launch reports false when the document cannot be opened, and the user is
                        // told by a long toast.
                        if (!UriHandler(
                                requireContext(),
                                route.url.toUri(),
                                route.contentType,
                                route.fileName
                            ).launch()
                        ) {
                            Toast.makeText(
                                requireActivity(),
                                R.string.editor_view_document_failed,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }
    }

    override val stateView: StateView
        get() = binding.stateView

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override fun onResume() {
        super.onResume()
        // The view model sees the view as visible only between onResume and onPause.
        viewModel.viewIsVisible = true
    }

    override fun onPause() {
        // Cleared before super.onPause so the flag is already false while the rest of the pause
        // proceeds.
        viewModel.viewIsVisible = false
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be collected while the fragment itself
        // lives on; after this the binding getter throws.
        _binding = null
    }

    /**
     * Created in onStart and kept so onStop can remove exactly the instance that was added.
     */
    private lateinit var globalLayoutListener: OnGlobalLayoutListener

    override fun onStart() {
        super.onStart()
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            run {
                // Keeps the state view between the app bar and the input container by matching its
                // margins to their measured heights; for example, heights of 168 and 120 set both
                // margins and request a layout, and on the next pass the values already match, so
                // no further layout is requested, which keeps the listener from triggering itself
                // without end.
                globalLayoutListener = OnGlobalLayoutListener {
                    (stateView.layoutParams as MarginLayoutParams).let { layoutParams ->
                        val topMargin = binding.appBarLayout.measuredHeight
                        val bottomMargin = binding.inputContainer.measuredHeight
                        var changed = false
                        if (layoutParams.topMargin != topMargin) {
                            layoutParams.topMargin = topMargin
                            changed = true
                        }
                        if (layoutParams.bottomMargin != bottomMargin) {
                            layoutParams.bottomMargin = bottomMargin
                            changed = true
                        }
                        if (changed) {
                            stateView.requestLayout()
                        }
                    }
                    // A large gap below the visible frame means the soft keyboard is likely showing.
                    val rootView: View = requireActivity().window.decorView.rootView
                    val rect = Rect()
                    rootView.getWindowVisibleDisplayFrame(rect)
                    // The root height minus the visible frame's bottom edge; with a root of 2400
                    // and a frame bottom of 1500 this gives 900, which exceeds 200, while a frame
                    // bottom of 2300 gives 100 and reports false.
                    val keyboardHeight = rootView.height - rect.bottom
                    viewModel.softIMEPossiblyShown = keyboardHeight > 200
                }
                globalLayoutListener
            }
        )
    }

    override fun onStop() {
        // Removing the listener here pairs with the add in onStart, so repeated start and stop
        // cycles do not pile up listeners.
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onStop()
    }

    companion object {
        /**
         * Bundle key under which cameraImageUri is saved and restored.
         */
        private const val CAMERA_IMAGE_URI = "camera_image_uri"
    }
}
