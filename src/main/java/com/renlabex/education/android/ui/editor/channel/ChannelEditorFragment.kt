/*
 * Hosts the channel editor screen: it inflates a view binding, connects the top toolbar, bottom
 * toolbar and media input to a ChannelEditorViewModel shared across the channel_editor_navigation
 * graph, and turns that view model's LiveData values into UI changes. Every route the view model
 * requests goes through one observer that starts the camera, a picker or a document viewer, or
 * navigates. It picks dialog destinations on tablets and full-screen ones otherwise. Between
 * onStart and onStop, a global layout listener keeps the state view's margins equal to the heights
 * of the app bar and input container.
 */
package com.renlabex.education.android.ui.editor.channel

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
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
import com.renlabex.education.android.databinding.FragmentChannelEditorBinding
import com.renlabex.education.android.ui.editor.channel.recipientSelect.ChannelEditorRecipientSelectorFragmentArgs
import com.renlabex.education.android.ui.editor.channel.roomSelect.ChannelEditorClassroomSelectorFragmentArgs
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarViewModel
import com.renlabex.education.android.ui.user.list.UserListFragmentArgs
import com.renlabex.education.android.ui.user.list.UserListType

class ChannelEditorFragment : StatefulFragment<StateViewModel>() {

    /**
     * Holds the binding only between onCreateView and onDestroyView. Reading binding outside that
     * window throws through the !! operator.
     */
    private var _binding: FragmentChannelEditorBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated and used in onStart and onStop, so it relies on the fragment
     * lifecycle running onViewCreated before onStart.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    /**
     * Scoped to the channel_editor_navigation graph rather than this fragment. Any destination
     * that asks for it with the same graph id gets the same instance, and the implementation class
     * is exposed only through the ChannelEditorViewModel type.
     */
    private val viewModel: ChannelEditorViewModel by hiltNavGraphViewModels<ChannelEditorViewModelImpl>(R.id.channel_editor_navigation)

    override val screenName = Screen.ChannelEditor

    /**
     * Both the routing and the state view model come from the one editor view model, so the base
     * class and this fragment act on shared state.
     */
    override val commonRoutingViewModel: ChannelEditorViewModel get() = viewModel

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    /**
     * Goes through binding, so the base class may read it only while the view exists.
     */
    override val stateView: StateView
        get() = binding.stateView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentChannelEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            viewModel.closeTapped()
        }

        viewModel.title.observe(overriddenViewLifecycleOwner()) { title -> binding.toolbar.title = title }

        // Found once per view. If the toolbar menu has no positive_button item, findItem returns
        // null and the first use below throws.
        val submitItem = binding.toolbar.menu.findItem(R.id.positive_button)
        viewModel.submitButtonText.observe(overriddenViewLifecycleOwner()) { text -> submitItem.title = text }
        viewModel.isSubmitEnabled.observe(overriddenViewLifecycleOwner()) { isEnabled ->
            submitItem.isEnabled = isEnabled
        }
        // Returning true marks the click as consumed.
        submitItem.setOnMenuItemClickListener {
            viewModel.submitTapped()
            true
        }

        // Declared outside the observer so each new value can remove the callback added by the
        // previous value before registering its replacement. Without the remove, every emission
        // would leave one more callback registered on the dispatcher.
        var previousBackPressCallback: OnBackPressedCallback? = null
        viewModel.handlesOnBackPressed.observe(overriddenViewLifecycleOwner()) { handlesOnBackPressed ->
            activity?.onBackPressedDispatcher?.let { dispatcher ->

                fun recreateCallback(onBackPressedAction: () -> Unit) {
                    previousBackPressCallback?.remove()
                    previousBackPressCallback = dispatcher.addCallback(overriddenViewLifecycleOwner()) {
                        onBackPressedAction.invoke()
                    }
                }

                // True hands back presses to the view model; false makes back behave like the
                // toolbar's close button.
                if (handlesOnBackPressed) {
                    recreateCallback { viewModel.handleOnBackPressed() }
                } else {
                    recreateCallback { viewModel.closeTapped() }
                }
            }
        }

        // The cast throws ClassCastException if toolbarViewModel is not an EditorToolbarViewModel.
        binding.bottomToolbar.root.setViewModel(viewModel.toolbarViewModel as EditorToolbarViewModel)
        binding.mediaInputView.setViewModel(viewModel.toolbarViewModel.mediaInputViewModel)

        // Runs for each layout that normalLayout emits, subscribing that layout's recycler view
        // adapter to dataSource changes for the view's lifetime.
        normalLayout.observe(overriddenViewLifecycleOwner()) { layout ->
            val recyclerView = layout.findViewById<ChannelEditorRecyclerView>(R.id.recycler_view)
            viewModel.dataSource.observeChanges(
                overriddenViewLifecycleOwner(),
                recyclerView.adapter
            )
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val navController = findNavController()
            // This flag alone decides whether the routes below open a dialog destination or a
            // full-screen one.
            val isTablet = resources.getBoolean(R.bool.is_tablet)

            when {
                route == ChannelEditorRoute.OpenCamera -> {
                    // Opens the still-image camera with no result callback, so any photo taken is
                    // not returned to this screen.
                    startActivity(Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA))
                }

                route == ChannelEditorRoute.SelectAttachment -> {
                    openDocumentLibrary.launch(arrayOf("*/*"))
                }

                route == ChannelEditorRoute.SelectMediaFromLibrary -> {
                    // A default PickVisualMediaRequest asks the photo picker for both images and
                    // videos.
                    openMediaLibrary.launch(PickVisualMediaRequest())
                }

                route == ChannelEditorRoute.Dismiss -> {
                    // navigateUp returns false when there is no earlier destination to return to,
                    // for example when the editor is the start destination; finishing the activity
                    // then closes the editor instead.
                    if (!navController.navigateUp()) {
                        requireActivity().finish()
                    }
                }

                route == ChannelEditorRoute.DiscardWarningDialog -> {
                    val action =
                        ChannelEditorFragmentDirections
                            .actionChannelEditorFragmentToChannelEditorDiscardDialogFragment()

                    navController.navigate(action)
                }

                route is ChannelEditorRoute.ViewDocument -> {
                    val uriHandler = UriHandler(
                        context = requireContext(),
                        uri = Uri.parse(route.url),
                        contentType = route.contentType,
                        fileName = route.fileName
                    )
                    // launch reports whether a handler could open the document; on false the user
                    // gets a long toast instead.
                    if (!uriHandler.launch()) {
                        Toast.makeText(requireActivity(), R.string.editor_view_document_failed, Toast.LENGTH_LONG).show()
                    }
                }

                route == ChannelEditorRoute.NotificationSettings -> {
                    val action = if (isTablet) {
                        ChannelEditorFragmentDirections.actionChannelEditorFragmentToChannelEditorNotificationSettingsDialogFragment()
                    } else {
                        ChannelEditorFragmentDirections.actionChannelEditorFragmentToChannelEditorNotificationSettingsFragment()
                    }
                    navController.navigate(action)
                }

                // Both branches pass the same bundle built from UserListFragmentArgs; only the
                // navigation action differs.
                route is ChannelEditorRoute.ViewRecipients -> {
                    val userListType = UserListType.ChannelRecipients(route.channelDescriptor)
                    if (isTablet) {
                        navController.navigate(
                            R.id.action_channelEditorFragment_to_user_list_dialog_navigation,
                            args = UserListFragmentArgs(userListType).toBundle()
                        )
                    } else {
                        navController.navigate(
                            R.id.action_channelEditorFragment_to_user_list_navigation,
                            args = UserListFragmentArgs(userListType).toBundle()
                        )
                    }
                }

                route is ChannelEditorRoute.ClassroomSelector -> {
                    // The existing selection goes to preSelectedClassroom, and initialSelection is
                    // passed through unchanged.
                    val existingSelection = route.existingSelection
                    val initialSelection = route.initialSelection
                    val arguments: Bundle =
                        ChannelEditorClassroomSelectorFragmentArgs(
                            preSelectedClassroom = existingSelection,
                            initialSelection = initialSelection
                        ).toBundle()
                    if (isTablet) {
                        navController.navigate(
                            resId = R.id.action_channelEditorFragment_to_channelEditorClassroomSelectorDialogFragment,
                            args = arguments
                        )
                    } else {
                        navController.navigate(
                            resId = R.id.action_channelEditorFragment_to_channelEditorClassroomSelectorFragment,
                            args = arguments
                        )
                    }
                }

                else -> {
                    // Only RecipientSelector is handled here. Any other route value falls through
                    // and is silently ignored.
                    if (route is ChannelEditorRoute.RecipientSelector) {
                        val initialSelection = route.initialSelection
                        val existingSelection = route.existingSelection

                        val arguments: Bundle =
                            ChannelEditorRecipientSelectorFragmentArgs(
                                preSelectedRecipients = existingSelection.toTypedArray(),
                                initialSelection = initialSelection
                            ).toBundle()

                        if (isTablet) {
                            navController.navigate(
                                resId = R.id.action_channelEditorFragment_to_channelEditorRecipientDialogSelector,
                                args = arguments
                            )
                        } else {
                            navController.navigate(
                                resId = R.id.action_channelEditorFragment_to_channelEditorRecipientSelector,
                                args = arguments
                            )
                        }
                    }
                }
            }
        }

        // Keeps the state view clear of the app bar above and the input container below.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // The cast assumes the state view's parent gives it margin-capable layout params;
            // otherwise it throws.
            val stateViewParams: ViewGroup.MarginLayoutParams = stateView.layoutParams as ViewGroup.MarginLayoutParams

            // Measured heights become the margins. If the app bar measures 168 px and the input
            // container 0 px, the state view gets a top margin of 168 and a bottom margin of 0.
            val expectedTopMargin = binding.appBarLayout.measuredHeight
            val expectedBottomMargin = binding.inputContainer.measuredHeight

            // A layout is requested only when a margin actually changes. Each layout pass fires
            // this listener again, so an unconditional requestLayout would loop. With the flag,
            // the second pass finds the margins equal and stops.
            var needsLayout = false
            if (stateViewParams.topMargin != expectedTopMargin) {
                stateViewParams.topMargin = expectedTopMargin
                needsLayout = true
            }
            if (stateViewParams.bottomMargin != expectedBottomMargin) {
                stateViewParams.bottomMargin = expectedBottomMargin
                needsLayout = true
            }
            if (needsLayout) {
                stateView.requestLayout()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports visibility only after the base onResume has run.
        viewModel.setViewIsVisible(isVisible = true)
    }

    override fun onPause() {
        // Clears visibility before the base onPause runs, mirroring the order used in onResume.
        viewModel.setViewIsVisible(isVisible = false)
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Added here and removed in onStop, so margins are adjusted only while the fragment is
        // started, and repeated stop/start cycles never register the listener twice.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onStop() {
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the base call releases the view hierarchy; any later read of
        // binding throws.
        _binding = null
    }

    /**
     * Registered in a property initializer because activity-result launchers must be registered
     * before the fragment reaches the created state. If the user cancels, the contract returns an
     * empty list, which is still passed to attach.
     */
    private val openMediaLibrary: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia()
    ) { uris ->
        viewModel.attach(uris)
    }

    /**
     * Uses the same attach path as the media picker, and also delivers an empty list when the user
     * cancels.
     */
    private val openDocumentLibrary: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments()
    ) { uris ->
        viewModel.attach(uris)
    }
}
