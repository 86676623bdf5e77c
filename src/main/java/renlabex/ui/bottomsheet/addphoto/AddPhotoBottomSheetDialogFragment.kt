/*
 * A bottom sheet that gets a photo either from the camera or from the system media picker and
 * hands its Uri back to the screen below it. Button taps go to the view model. The view model
 * answers through two LiveData streams: one asks for permissions, which PermissionX requests and
 * reports back through hasPermissions, and one emits routes that open the camera, open the picker
 * or dismiss with media. Both activity-result launchers pass their Uri to viewModel.attach.
 * imageUri is kept in saved instance state so a camera result can still be matched to the file it
 * wrote.
 */
package renlabex.ui.bottomsheet.addphoto

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.permissionx.guolindev.PermissionX
import renlabex.R
import renlabex.databinding.DialogFragmentAddPhotoBottomSheetBinding

class AddPhotoBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private var _binding: DialogFragmentAddPhotoBottomSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and it throws if read outside that
     * window.
     */
    private val binding get() = _binding!!

    /**
     * Typed as the interface but created as the Impl class, scoped to this fragment.
     */
    private val viewModel: AddPhotoBottomSheetViewModel by viewModels<AddPhotoBottomSheetViewModelImpl>()

    /**
     * The MediaStore row the camera writes into, null until a camera route has run.
     */
    private var imageUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The camera may outlive this fragment; the saved uri is where it writes the photo.
        imageUri = savedInstanceState?.getParcelable(IMAGE_URI)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // May store null when the camera was never opened.
        outState.putParcelable(IMAGE_URI, imageUri)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            DialogFragmentAddPhotoBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.takePhoto.setOnClickListener { viewModel.takePhotoTapped() }
        binding.selectPhoto.setOnClickListener { viewModel.selectPhotoTapped() }

        // Only the overall grant flag is kept; the granted and denied lists passed to request are
        // ignored.
        viewModel.requestPermissionsBeforeTakePhoto.observe(viewLifecycleOwner) { permissions ->
            PermissionX.init(this)
                .permissions(*permissions)
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        getString(R.string.add_photo_bottom_sheet_permission_reason),
                        getString(R.string.ok_button),
                        getString(R.string.cancel_button)
                    )
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        getString(R.string.add_photo_bottom_sheet_permission_settings_redirect),
                        getString(R.string.ok_button),
                        getString(R.string.cancel_button)
                    )
                }.request { allGranted, _, _ ->
                    viewModel.hasPermissions = allGranted
                }
        }

        viewModel.routeRequested.observe(viewLifecycleOwner) { route ->
            val navController = findNavController()
            when (route) {
                is AddPhotoRoute.OpenCamera -> {
                    // Empty values, so the new row has no columns set by this code.
                    val values = ContentValues()
                    // The target row is created before launching so the camera has somewhere to
                    // write, and the Uri is kept here for the result callback.
                    imageUri = navController.context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                    )
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                    openCameraResultLauncher.launch(intent)
                }
                is AddPhotoRoute.SelectPhotoFromLibrary -> {
                    // ImageOnly limits the picker to images.
                    openMediaLibraryLauncher.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                }
                is AddPhotoRoute.DismissWithMedia -> {
                    // A null media does nothing and leaves the sheet open. Otherwise the Uri goes
                    // to the previous back-stack entry's savedStateHandle under ADD_PHOTO, where
                    // the calling screen can read it.
                    route.media?.also { media ->
                        navController.previousBackStackEntry?.savedStateHandle?.set(
                            ADD_PHOTO,
                            media
                        )
                        // Dismissal happens only after the result has been stored.
                        dismiss()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after its view is destroyed.
        _binding = null
    }

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires
     * registration before the fragment is started.
     */
    private val openCameraResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The returned Intent is not used, because the photo location is the saved
                // imageUri. Results other than RESULT_OK attach nothing.
                viewModel.attach(imageUri)
            }
        }

    /**
     * The picker passes null when the user backs out, and it is still forwarded, so attach
     * receives null in that case.
     */
    private val openMediaLibraryLauncher =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { imageUri ->
            viewModel.attach(imageUri)
        }

    companion object {
        /**
         * The savedStateHandle key under which the chosen media is passed back.
         */
        const val ADD_PHOTO = "add_photo"
        private const val IMAGE_URI = "image_uri"
    }
}
