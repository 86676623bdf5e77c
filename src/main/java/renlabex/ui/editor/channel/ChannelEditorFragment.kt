/*
 * Runs the channel editor screen by binding a view model, scoped to the editor's navigation graph,
 * to the toolbar, the back button, a recycler view and a bottom toolbar. Route events from the
 * view model become navigation actions, a document viewer, or pickers and a camera whose results
 * go back through the view model's attach. The fragment reports view visibility and a soft
 * keyboard estimate back to the view model. The camera uri survives instance saves, the binding is
 * valid only from onCreateView to onDestroyView, and the layout listener is set in onViewCreated,
 * added in onStart and removed in onStop.
 */
package renlabex.ui.editor.channel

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
import android.view.ViewTreeObserver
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
import renlabex.databinding.FragmentChannelEditorBinding
import renlabex.ui.cell.observeChanges
import renlabex.ui.editor.channel.recipientSelect.ChannelEditorRecipientSelectorFragmentArgs
import renlabex.ui.editor.channel.roomSelect.ChannelEditorClassroomSelectorFragmentArgs
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment
import renlabex.ui.user.list.UserListFragmentArgs
import renlabex.ui.user.list.UserListType
import renlabex.utility.intent.UriHandler

class ChannelEditorFragment : StatefulFragment<StateViewModel>() {

  /**
   * hiltNavGraphViewModels keys the instance to the channel_editor_navigation back stack entry, so
   * other destinations that request the same graph scope get this same object.
   */
  private val viewModel: ChannelEditorViewModel by hiltNavGraphViewModels<ChannelEditorViewModelImpl>(R.id.channel_editor_navigation)

  /**
   * One view model serves as the routing source and, through its stateViewModel, as the state
   * source for the base class.
   */
  override val commonRoutingViewModel: ChannelEditorViewModel
    get() = viewModel

  override val stateViewModel: StateViewModel
    get() = viewModel.stateViewModel

  override val stateView: StateView
    get() = binding.stateView

  /**
   * Set when the camera route creates a MediaStore entry, then read by the openCamera result
   * callback to know which uri holds the photo.
   */
  private var cameraImageUri: Uri? = null
  /**
   * The launchers are registered in property initializers because registerForActivityResult must
   * be called before the fragment reaches the created state.
   */
  private val openMediaLibrary = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
    viewModel.attach(uris)
  }
  /**
   * A cancelled or failed capture attaches nothing, and the created MediaStore uri is left as is.
   */
  private val openCamera = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    if (result.resultCode == Activity.RESULT_OK && cameraImageUri != null) {
      viewModel.attach(listOf(cameraImageUri!!))
    }
  }
  private val openDocumentLibrary = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
    viewModel.attach(uris)
  }

  private var _binding: FragmentChannelEditorBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, so observers must use the view
   * lifecycle owner.
   */
  private val binding: FragmentChannelEditorBinding
    get() = _binding!!

  /**
   * Assigned in onViewCreated, which runs before onStart, so it is initialized by the time onStart
   * adds it.
   */
  private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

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
    _binding = FragmentChannelEditorBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // handle basic toolbar functions.
    binding.toolbar.setNavigationOnClickListener {
      viewModel.closeTapped()
    }
    viewModel.title.observe(overriddenViewLifecycleOwner) { title ->
      binding.toolbar.title = title
    }

    // The menu item is looked up once, and the two observers below keep its title and enabled flag
    // in step with the view model.
    val submitMenuButton = binding.toolbar.menu.findItem(R.id.positive_button)
    viewModel.submitButtonText.observe(overriddenViewLifecycleOwner) { submitButtonText ->
      submitMenuButton.title = submitButtonText
    }
    viewModel.isSubmitEnabled.observe(overriddenViewLifecycleOwner) { submitIsEnabled ->
      submitMenuButton.isEnabled = submitIsEnabled
    }
    submitMenuButton.setOnMenuItemClickListener {
      viewModel.submitTapped()
      // Returning true marks the click as consumed.
      true
    }

    // Holds the current callback so each emission can drop the previous one, leaving at most one
    // registered by this observer.
    var backPressedCallback: OnBackPressedCallback? = null
    viewModel.handlesOnBackPressed.observe(overriddenViewLifecycleOwner) { handlesOnBackPressed ->
      activity?.onBackPressedDispatcher?.let { onBackPressedDispatcher ->
        backPressedCallback?.remove()
        backPressedCallback =
          if (handlesOnBackPressed) {
            // Tied to the view lifecycle owner, so the dispatcher also drops the callback when the
            // view is destroyed.
            onBackPressedDispatcher.addCallback(overriddenViewLifecycleOwner) {
              viewModel.handleOnBackPressed()
            }
          } else {
            onBackPressedDispatcher.addCallback(overriddenViewLifecycleOwner) {
              viewModel.closeTapped()
            }
          }
      }
    }
    // The view model is handed to the included bottom toolbar layout through its data binding
    // variable.
    binding.bottomToolbar.root.viewModel = viewModel.toolbarViewModel

    // observe changes to recycler view.
    normalLayout.observe(overriddenViewLifecycleOwner) { normalLayout ->
      normalLayout.findViewById<ChannelEditorRecyclerView>(R.id.recycler_view)!!.let { recyclerView ->
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner, recyclerView.cellAdapter)
      }
    }

    // Have the view model drive our navigation.
    viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
      val navController = findNavController()
      // The is_tablet resource decides between dialog and full-screen destinations for the
      // notification, recipient and classroom routes.
      val isTablet = requireContext().resources.getBoolean(R.bool.is_tablet)
      when (route) {
        ChannelEditorRoute.Dismiss -> {
          // navigateUp returns false when this controller has nothing to pop, for example when the
          // editor is the start destination, and in that case the whole activity is finished.
          val up = navController.navigateUp()
          when (up) {
            false -> requireActivity().finish()
            else -> Unit
          }
        }
        ChannelEditorRoute.DiscardWarningDialog -> {
          navController.navigate(
            ChannelEditorFragmentDirections.actionChannelEditorFragmentToChannelEditorDiscardDialogFragment()
          )
        }
        is ChannelEditorRoute.ViewDocument -> {
          // launch reports whether an app accepted the uri, and a false result shows a long toast
          // instead.
          UriHandler(
            context = requireContext(),
            uri = route.url.toUri(),
            contentType = route.contentType,
            fileName = route.fileName
          ).launch().also { didLaunch ->
            when (didLaunch) {
              true -> Unit
              false -> {
                Toast.makeText(
                  requireActivity(),
                  R.string.editor_view_document_failed,
                  Toast.LENGTH_LONG
                ).show()
              }
            }
          }
        }
        ChannelEditorRoute.NotificationSettings -> {
          navController.navigate(
            if (isTablet) ChannelEditorFragmentDirections.actionChannelEditorFragmentToChannelEditorNotificationSettingsDialogFragment()
            else ChannelEditorFragmentDirections.actionChannelEditorFragmentToChannelEditorNotificationSettingsFragment()
          )
        }
        is ChannelEditorRoute.ViewRecipients -> {
          if (isTablet) {
            navController.navigate(
              R.id.action_channelEditorFragment_to_user_list_dialog_navigation,
              UserListFragmentArgs(
                UserListType.ChannelRecipients(channelDescriptor = route.channelDescriptor)
              ).toBundle()
            )
          } else {
            navController.navigate(
              R.id.action_channelEditorFragment_to_user_list_navigation,
              UserListFragmentArgs(
                UserListType.ChannelRecipients(channelDescriptor = route.channelDescriptor)
              ).toBundle()
            )
          }
        }
        is ChannelEditorRoute.RecipientSelector -> {
          // existingSelection is converted to an array for the recipient args, while the classroom
          // args take it unchanged.
          val args = ChannelEditorRecipientSelectorFragmentArgs(
            initialSelection = route.initialSelection,
            existingSelection = route.existingSelection.toTypedArray()
          ).toBundle()
          if (isTablet) {
            navController.navigate(
              R.id.action_channelEditorFragment_to_channelEditorRecipientDialogSelector,
              args
            )
          } else {
            navController.navigate(
              R.id.action_channelEditorFragment_to_channelEditorRecipientSelector,
              args
            )
          }
        }
        is ChannelEditorRoute.ClassroomSelector -> {
          val args = ChannelEditorClassroomSelectorFragmentArgs(
            initialSelection = route.initialSelection,
            existingSelection = route.existingSelection,
          ).toBundle()
          if (isTablet) {
            navController.navigate(
              R.id.action_channelEditorFragment_to_channelEditorClassroomSelectorDialogFragment,
              args,
            )
          } else {
            navController.navigate(
              R.id.action_channelEditorFragment_to_channelEditorClassroomSelectorFragment,
              args,
            )
          }
        }
        ChannelEditorRoute.SelectAttachment -> {
          openDocumentLibrary.launch(arrayOf("*/*"))
        }
        ChannelEditorRoute.SelectMediaFromLibrary -> {
          // A default request, with no media type filter set.
          openMediaLibrary.launch(PickVisualMediaRequest())
        }
        ChannelEditorRoute.OpenCamera -> {
          // An empty MediaStore image row is inserted to get a content uri that the camera app
          // writes into; it is stored before launch so the result callback and onSaveInstanceState
          // can see it.
          cameraImageUri =
            navController.context.contentResolver.insert(
              MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
              ContentValues()
            )
          val intent =
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
              putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
            }
          // launch throws ActivityNotFoundException when no activity resolves the capture intent.
          try {
            openCamera.launch(intent)
          } catch (e: ActivityNotFoundException) {
            // No camera app is available, so the request is ignored.
          }
        }
      }
    }

    // Keep the state view between the app bar and the input container,
    // and estimate whether the soft keyboard is showing.
    globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
      // Each margin is written only when it differs, and requestLayout is called only then,
      // because a new layout pass fires this listener again and unconditional writes would keep it
      // looping.
      val stateViewLP = stateView.layoutParams as ViewGroup.MarginLayoutParams
      val appbarHeight = binding.appBarLayout.measuredHeight
      val inputContainerHeight = binding.inputContainer.measuredHeight

      var relayout = false

      if (stateViewLP.topMargin != appbarHeight) {
        stateViewLP.topMargin = appbarHeight
        relayout = true
      }

      if (stateViewLP.bottomMargin != inputContainerHeight) {
        stateViewLP.bottomMargin = inputContainerHeight
        relayout = true
      }

      if (relayout) {
        stateView.requestLayout()
      }

      val activityDecorView = requireActivity().window.decorView
      val activityRootView = activityDecorView.rootView
      val rect = Rect()
      activityRootView.getWindowVisibleDisplayFrame(rect)
      // The keyboard estimate is the root view height minus the bottom of the visible frame: a
      // 2000 tall root with a visible bottom at 1700 gives 300, which is over 200 and marks the
      // keyboard as possibly shown.
      val heightDiff = activityRootView.height - rect.bottom
      viewModel.softIMEPossiblyShown = heightDiff > 200
    }
  }

  override fun onResume() {
    super.onResume()
    // viewIsVisible is true only between onResume and onPause.
    viewModel.viewIsVisible = true
  }

  override fun onPause() {
    // Cleared before super.onPause so the view model sees the change before the base class pauses.
    viewModel.viewIsVisible = false
    super.onPause()
  }

  override fun onStart() {
    super.onStart()

    // Added here and removed in onStop, so the listener runs only while the fragment is started
    // and is never added twice.
    binding.root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
  }

  override fun onStop() {
    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    super.onStop()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the reference keeps the fragment from holding views between onDestroyView and the
    // next onCreateView.
    _binding = null
  }

  override val screenName = Screen.ChannelEditor

  companion object {
    /**
     * Bundle key shared by onCreate and onSaveInstanceState for the camera uri.
     */
    private const val CAMERA_IMAGE_URI = "camera_image_uri"
  }
}
