/*
 * Shows a bottom sheet where the user either takes a new photo with the camera or picks one from
 * the media library, and passes the chosen image Uri back to the previous navigation destination.
 * Taps are forwarded to the view model, which answers through two LiveData streams: permission
 * arrays to request, and routes for the fragment to carry out. Results from the camera and from
 * the picker both go to the view model's attach. When a DismissWithMedia route with a non-null Uri
 * arrives, the fragment stores that Uri in the previous back stack entry's saved state under
 * ADD_PHOTO and closes. The camera's target Uri is kept in a field and saved across recreation, so
 * the camera result can still be tied to it.
 */
package com.renlabex.common.android.ui.bottomsheet.addphoto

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
import com.renlabex.common.android.R
import com.renlabex.common.android.databinding.DialogFragmentAddPhotoBottomSheetBinding

class AddPhotoBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        // key to use when retrieving the selected photo
        const val ADD_PHOTO = "add_photo"
        /**
         * Bundle key under which imageUri survives recreation of the fragment while the camera app
         * is in front.
         */
        private const val IMAGE_URI = "image_uri"
    }

    private var _binding: DialogFragmentAddPhotoBottomSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val viewModel: AddPhotoBottomSheetViewModel by viewModels<AddPhotoBottomSheetViewModelImpl>()

    /**
     * Uri of the MediaStore row created for the camera to write into; it is read again when the
     * capture result arrives.
     */
    private var imageUri: Uri? = null
    private val openCameraResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The capture intent does not return the Uri, so the stored imageUri is passed
            // instead; a cancelled capture attaches nothing.
            if (it.resultCode == Activity.RESULT_OK) viewModel.attach(imageUri)
        }

    /**
     * When the user backs out of the picker the callback receives null, and that null is still
     * passed to attach.
     */
    private val openMediaLibraryLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            viewModel.attach(uri)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The camera may outlive this fragment; the saved uri is where it writes the photo.
        imageUri = savedInstanceState?.getParcelable(IMAGE_URI)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Paired with the restore in onCreate; without it, a camera result that arrives after
        // recreation would attach null.
        outState.putParcelable(IMAGE_URI, imageUri)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentAddPhotoBottomSheetBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.takePhoto.setOnClickListener { viewModel.takePhotoTapped() }
        binding.selectPhoto.setOnClickListener { viewModel.selectPhotoTapped() }

        // Each emitted array is requested through PermissionX, which shows dialogs to explain
        // denied permissions or to send the user to system settings; only the overall all-granted
        // flag reaches the view model.
        viewModel.requestPermissionsBeforeTakePhoto.observe(viewLifecycleOwner) {
            PermissionX.init(this@AddPhotoBottomSheetDialogFragment)
                .permissions(*it)
                .onExplainRequestReason { scope, deniedList ->
                    val message = getString(R.string.add_photo_bottom_sheet_permission_reason)
                    val positiveButton = getString(R.string.ok_button)
                    val negativeButton = getString(R.string.cancel_button)
                    scope.showRequestReasonDialog(deniedList, message, positiveButton, negativeButton)
                }
                .onForwardToSettings { scope, deniedList ->
                    val message = getString(R.string.add_photo_bottom_sheet_permission_settings_redirect)
                    val positiveButton = getString(R.string.ok_button)
                    val negativeButton = getString(R.string.cancel_button)
                    scope.showForwardToSettingsDialog(deniedList, message, positiveButton, negativeButton)
                }
                .request { allGranted, _, _ ->
                    viewModel.hasPermissions = allGranted
                }
        }

        viewModel.routeRequested.observe(viewLifecycleOwner) { route ->
            val navController = findNavController()

            when (route) {
                is AddPhotoRoute.OpenCamera -> {
                    val values = ContentValues()
                    // Inserting empty ContentValues creates a blank image row in shared external
                    // storage, and the camera writes the full-size photo to the returned Uri,
                    // which can be null if the insert fails.
                    imageUri = navController.context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                    openCameraResultLauncher.launch(intent)
                }

                is AddPhotoRoute.SelectPhotoFromLibrary -> {
                    openMediaLibraryLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }

                is AddPhotoRoute.DismissWithMedia -> {
                    // A null media leaves the sheet open, so the user can try another option.
                    if (route.media != null) {
                        // If there is no previous back stack entry, the Uri is dropped but the
                        // sheet still dismisses.
                        navController.previousBackStackEntry
                            ?.savedStateHandle
                            ?.set(ADD_PHOTO, route.media)

                        dismiss()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding because the fragment can outlive its view.
        _binding = null
    }
}
