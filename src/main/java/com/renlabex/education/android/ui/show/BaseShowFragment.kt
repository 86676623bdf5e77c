/*
 * Hosts a show screen that binds its toolbar, banner, response input, list and refresh view to a
 * subclass-supplied view model, and lets the user attach media from the library or from the
 * camera. Routes emitted by the response input's view model pick a launcher. For camera captures,
 * a temp file in the cache directory is created, its file uri is kept in activeRequestedFileUri,
 * and a FileProvider content uri for the same file goes to the capture launcher. handleAttach then
 * reads that pending uri to attach the file, or to delete it on failure. The pending uri is saved
 * in and restored from the instance state so a recreated fragment can still finish the capture.
 */
package com.renlabex.education.android.ui.show

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.core.net.toUri
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.input.ResponseInputAccessoryRoute
import com.renlabex.common.android.ui.refresh.RefreshLayout
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.StatefulFragment
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentShowBinding
import com.renlabex.education.android.databinding.ShowContentBinding
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.internal.closeQuietly
import timber.log.Timber

abstract class BaseShowFragment<T : BaseShowViewModel> : StatefulFragment<StateViewModel>() {
    /**
     * File uri of the pending capture target, set just before a capture launch and reset to null
     * once its result is handled; null means no capture is pending.
     */
    private var activeRequestedFileUri: Uri? = null

    override val stateViewModel: StateViewModel get() = viewModel.stateViewModel

    abstract val viewModel: T
    abstract val binding: FragmentShowBinding

    /**
     * Launchers are created as property initializers so they are registered before the fragment is
     * created, which the Activity Result API requires.
     */
    private val openMediaLibrary: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(),
            ActivityResultCallback { uris ->
                if (uris.isNotEmpty()) {
                    viewModel.responseInputViewModel.attach(uris)
                }
            },
        )

    private val takePhoto: ActivityResultLauncher<Uri> =
        registerForActivityResult(
            TakePicture(),
            ActivityResultCallback { success ->
                handleAttach(isVideo = false, success)
            },
        )

    private val takeVideo: ActivityResultLauncher<Uri> =
        registerForActivityResult(
            TakeVideo(),
            ActivityResultCallback { success ->
                handleAttach(isVideo = true, success)
            },
        )

    /**
     * On success, copies the file into public media storage on Android 10 and later, then attaches
     * the local file uri. On failure, deletes the temp file. The pending uri is cleared in both
     * cases, so a late or duplicate callback only logs.
     */
    private fun handleAttach(isVideo: Boolean, success: Boolean) {
        val requestedFileUri = activeRequestedFileUri
        if (requestedFileUri != null) {
            if (success) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saveToPublicDirectory(
                        localFile = requestedFileUri.toFile(),
                        context = requireContext(),
                        isVideo = isVideo,
                    )
                }
                viewModel.responseInputViewModel.attach(listOf(requestedFileUri))
            } else {
                // toFile only accepts file-scheme uris, which holds because the pending uri comes
                // from Uri.fromFile.
                requestedFileUri.toFile().delete()
                Timber.e("Take${if (isVideo) "Video" else "Photo"} callback called, unsuccessful")
            }
            activeRequestedFileUri = null
        } else {
            Timber.e("Take${if (isVideo) "Video" else "Photo"} callback called, but active file uri null")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the pending capture uri so a result delivered to a recreated instance still
        // finds its file.
        if (savedInstanceState != null) {
            activeRequestedFileUri =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The typed getParcelable overload exists only from API 33, so older versions
                    // use the deprecated untyped one.
                    savedInstanceState.getParcelable(ActiveRequestedFileUriKey, Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelable(ActiveRequestedFileUriKey)
                }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.title.observe(overriddenViewLifecycleOwner()) { titleText ->
            binding.toolbar.title = titleText
        }
        viewModel.overflowOptionsEnabled.observe(overriddenViewLifecycleOwner()) { enabled ->
            binding.toolbar.menu.findItem(R.id.edit_button).isEnabled = enabled
            binding.toolbar.menu.findItem(R.id.delete_button).isEnabled = enabled

            // Redraws the toolbar so the changed enabled state of the menu items shows.
            binding.toolbar.invalidate()
        }
        viewModel.overflowOptions.observe(overriddenViewLifecycleOwner()) { options ->
            binding.toolbar.menu.findItem(R.id.edit_button)
                .isVisible = options.contains(OverFlowOptions.Edit)
            binding.toolbar.menu.findItem(R.id.collaboration_activity_button)
                .isVisible = options.contains(OverFlowOptions.CollaborationActivity)
            binding.toolbar.menu.findItem(R.id.delete_button)
                .isVisible = options.contains(OverFlowOptions.Delete)
        }
        binding.toolbar.menu.findItem(R.id.edit_button).setOnMenuItemClickListener {
            viewModel.overflowTapped(R.id.edit_button)
            true
        }
        binding.toolbar.menu.findItem(R.id.collaboration_activity_button).setOnMenuItemClickListener {
            viewModel.overflowTapped(R.id.collaboration_activity_button)
            true
        }
        binding.toolbar.menu
            .findItem(R.id.delete_button)
            .setOnMenuItemClickListener {
                viewModel.overflowTapped(R.id.delete_button)
                true
            }
        binding.toolbar.setNavigationOnClickListener {
            viewModel.closeTapped()
        }
        // When the normal-state layout is emitted, binds it as ShowContentBinding and wires its
        // response input, list and refresh view to the view model.
        normalLayout.observe(overriddenViewLifecycleOwner()) { normalLayout ->
            val normalBinding = ShowContentBinding.bind(normalLayout)
            normalBinding.responseInput.setViewModel(viewModel.responseInputViewModel)
            viewModel.responseInputAccessoryIsHidden.observe(overriddenViewLifecycleOwner()) { hidden ->
                normalBinding.responseInput.visibility = if (hidden) View.GONE else View.VISIBLE
            }
            normalBinding.recyclerView.setViewModel(viewModel)
            // The list's adapter must be a CommonAdapter, or this cast throws.
            viewModel.dataSource.observeChanges(
                overriddenViewLifecycleOwner(),
                normalBinding.recyclerView.adapter as CommonAdapter,
            )
            normalLayout.findViewById<RefreshLayout>(R.id.swipe_refresh).setViewModel(viewModel.refreshViewModel)
        }
        binding.banner.root.setViewModel(viewModel.bannerViewModel)
        viewModel.bannerIsHidden.observe(overriddenViewLifecycleOwner()) { hidden ->
            binding.banner.root.visibility = if (hidden) View.GONE else View.VISIBLE
        }
        viewModel.responseInputViewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            if (route == ResponseInputAccessoryRoute.SelectMediaFromLibrary) {
                openMediaLibrary.launch(PickVisualMediaRequest())
            } else if (route is ResponseInputAccessoryRoute.TakePhoto) {
                // A null result means the temp file could not be made, so no capture is launched.
                // The camera gets the content uri because a file uri cannot be shared with another
                // app. The local file uri is stored first so the callback can find it.
                createTempFileUri()?.let { (local, domain) ->
                    runCatching {
                        activeRequestedFileUri = local
                        takePhoto.launch(domain)
                    }.onFailure {
                        // Launching can throw, for example when no app handles the request. The
                        // empty temp file is then removed and nothing stays pending.
                        removeLocal(local)
                        activeRequestedFileUri = null
                        Timber.e(it, "Failed to take photo")
                    }
                }
            } else if (route is ResponseInputAccessoryRoute.TakeVideo) {
                createTempFileUri(isVideo = true)?.let { (local, domain) ->
                    runCatching {
                        activeRequestedFileUri = local
                        takeVideo.launch(domain)
                    }.onFailure {
                        removeLocal(local)
                        Timber.e(it, "Failed to take video")
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen returns to the foreground.
        viewModel.clearNotificationGroup()
    }

    private fun removeLocal(localUri: Uri) {
        localUri.toFile().delete()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The key is only written while a capture is pending, so a missing key restores as null.
        activeRequestedFileUri?.let {
            outState.putParcelable(ActiveRequestedFileUriKey, it)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Returns the temp file's file uri and its FileProvider content uri, or null on any failure.
     * The prefix is IMG_ or VID_ followed by a yyyyMMdd_HHmmss timestamp. createTempFile adds its
     * own unique part before the .jpg or .mp4 extension, so two captures in the same second still
     * get separate files.
     */
    private fun createTempFileUri(isVideo: Boolean = false): Pair<Uri, Uri>? {
        var file: File? = null
        return runCatching {
            val context = requireContext()
            val storageDir = context.cacheDir
            val ext = if (isVideo) ".mp4" else ".jpg"
            val tempFile = File.createTempFile(
                "${if (isVideo) "VID" else "IMG"}_${SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())}",
                ext,
                storageDir,
            )
            // Recorded before the FileProvider lookup so the created file can be deleted if the
            // lookup throws, for example when the share_authority provider does not cover the
            // cache directory.
            file = tempFile
            Uri.fromFile(tempFile) to FileProvider.getUriForFile(
                context,
                getString(R.string.share_authority),
                tempFile,
            )
        }.onFailure {
            file?.delete()
            Timber.e(it, "Failed to create temp file")
        }.getOrNull()
    }

    /**
     * Inserts a MediaStore entry with the file's base name and a fixed MIME type, then copies the
     * bytes into it. Every failure is only logged and the method returns, so the caller attaches
     * the local file whether or not the public copy worked.
     */
    private fun saveToPublicDirectory(localFile: File, context: Context, isVideo: Boolean) {
        val contentResolver = context.contentResolver
        val renlabexLocalFileUri = localFile.toUri()
        val renlabexFileMediaStoreUri: Uri? = runCatching {
            if (isVideo) {
                ContentValues().apply {
                    put(MediaStore.Video.Media.DISPLAY_NAME, localFile.nameWithoutExtension)
                    put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                }.let {
                    contentResolver.insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        it,
                    )
                }
            } else {
                ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, localFile.nameWithoutExtension)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                }.let {
                    contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        it,
                    )
                }
            }
        }.getOrElse {
            Timber.e(it, "Failed to insert a media store uri for file ${localFile.name}")
            return
        }

        // insert can return null instead of throwing, and then there is no target to copy into.
        if (renlabexFileMediaStoreUri == null) {
            Timber.e("Failed to resolve a media store uri for file ${localFile.name}")
            return
        }
        runCatching {
            copyUri(renlabexLocalFileUri, renlabexFileMediaStoreUri, contentResolver)
        }.onFailure {
            Timber.e(it, "Failed to copy file over to public dir")
        }
    }

    @Throws(IOException::class)
    private fun copyUri(fromUri: Uri, toUri: Uri, resolver: ContentResolver): Uri {
        var outStream: OutputStream? = null
        var inStream: InputStream? = null
        return try {
            outStream = resolver.openOutputStream(toUri)!!
            inStream = resolver.openInputStream(fromUri)!!
            val buf = ByteArray(1024 * 8)
            var len: Int
            // also stores the count of each read in len; read returns -1 at end of stream, which
            // ends the loop.
            while (inStream.read(buf).also { len = it } != -1) {
                outStream.write(buf, 0, len)
            }
            toUri
        } finally {
            outStream?.closeQuietly()
            inStream?.closeQuietly()
        }
    }

    companion object {
        /**
         * Bundle key under which the pending capture uri is saved and restored.
         */
        const val ActiveRequestedFileUriKey = "active_file_uri"
    }
}
