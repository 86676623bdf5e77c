/*
 * Hosts a show screen whose toolbar, banner, cell list, refresh control and response input are
 * driven by a BaseShowViewModel subclass. It also turns the input's route requests into a media
 * picker, a photo capture or a video capture. Each capture goes through a temp file in the cache
 * dir: createTempFileUri creates it, activeRequestedFileUri remembers it across the external
 * activity and instance-state saves, and handleAttach either attaches it or deletes it. On Android
 * 10 and later a successful capture is first copied into MediaStore. The URI must be set before a
 * capture is launched, because the result callbacks read it and then clear it.
 */
package renlabex.ui.show

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.TakePicture
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.core.net.toUri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.internal.closeQuietly
import renlabex.R
import renlabex.databinding.FragmentShowBinding
import renlabex.databinding.ShowContentBinding
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.input.ResponseInputAccessoryRoute
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment
import timber.log.Timber

/**
 * Subclasses supply the view model and an inflated FragmentShowBinding; the state view model
 * handed to StatefulFragment is taken from viewModel.
 */
abstract class BaseShowFragment<T : BaseShowViewModel> : StatefulFragment<StateViewModel>() {

    abstract val viewModel: T
    abstract val binding: FragmentShowBinding

    override val stateViewModel get() = viewModel.stateViewModel

    /**
     * Registered as a field so it exists before the fragment is created, as the Activity Result
     * API requires. An empty list means nothing was picked, so nothing is attached.
     */
    private val openMediaLibrary =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) {
            if (it.isNotEmpty()) {
                viewModel.responseInputViewModel.attach(it)
            }
        }

    private var activeRequestedFileUri: Uri? = null
    /**
     * The camera writes straight to the FileProvider URI passed at launch, so this callback only
     * needs the success flag.
     */
    private val takePhoto = registerForActivityResult(TakePicture()) { success ->
        handleAttach(false, success)
    }

    /**
     * The video contract returns its own content URI, so its bytes are copied into the pending
     * temp file; a null URI or a failed copy counts as failure.
     */
    private val takeVideo = registerForActivityResult(TakeVideo()) { contentUri ->
        val success =
            contentUri != null && copyContentUriToTempFile(contentUri, activeRequestedFileUri)
        handleAttach(true, success)
    }

    /**
     * Without a pending URI nothing is attached or deleted, only logged. On success the local file
     * URI is attached, not the content URI; on failure the temp file is removed. Either way the
     * pending URI is cleared, so a later stray callback cannot reuse it.
     */
    private fun handleAttach(isVideo: Boolean, success: Boolean) {
        val fileUri = activeRequestedFileUri
        if (fileUri != null) {
            if (success) {
                // Only Q and later save a public copy, since saveToPublicDirectory is marked as
                // requiring that API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saveToPublicDirectory(fileUri.toFile(), requireContext(), isVideo)
                }
                viewModel.responseInputViewModel.attach(listOf(fileUri))
            } else {
                fileUri.toFile().delete()
                Timber.e("Take${if (isVideo) "Video" else "Photo"} callback called, unsuccessful")
            }
            activeRequestedFileUri = null
        } else {
            Timber.e("Take${if (isVideo) "Video" else "Photo"} callback called, but active file uri null")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The class-typed getParcelable overload exists only from API 33; older levels use the
            // untyped one.
            activeRequestedFileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable(ActiveRequestedFileUriKey, Uri::class.java)
            } else {
                savedInstanceState.getParcelable(ActiveRequestedFileUriKey)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.title.observe(
            overriddenViewLifecycleOwner(),
        ) { binding.toolbar.title = it }

        // Only the edit and delete items follow this flag; the collaboration activity item keeps
        // whatever enabled state it already has.
        viewModel.overflowOptionsEnabled.observe(
            overriddenViewLifecycleOwner(),
        ) {
            binding.toolbar.menu.findItem(R.id.edit_button).isEnabled = it
            binding.toolbar.menu.findItem(R.id.delete_button).isEnabled = it

            binding.toolbar.invalidate()
        }

        // Each item is shown only when its option is in the emitted list, so an empty list hides
        // all three.
        viewModel.overflowOptions.observe(
            overriddenViewLifecycleOwner(),
        ) {
            binding.toolbar.menu.findItem(R.id.edit_button).isVisible =
                it.contains(OverFlowOptions.Edit)
            binding.toolbar.menu.findItem(R.id.collaboration_activity_button).isVisible =
                it.contains(OverFlowOptions.CollaborationActivity)
            binding.toolbar.menu.findItem(R.id.delete_button).isVisible =
                it.contains(OverFlowOptions.Delete)
        }

        // Each handler forwards the item's resource id and returns true to mark the click
        // consumed.
        binding.toolbar.menu.findItem(R.id.edit_button).setOnMenuItemClickListener {
            viewModel.overflowTapped(R.id.edit_button)
            true
        }
        binding.toolbar.menu.findItem(R.id.collaboration_activity_button).setOnMenuItemClickListener {
            viewModel.overflowTapped(R.id.collaboration_activity_button)
            true
        }
        binding.toolbar.menu.findItem(R.id.delete_button).setOnMenuItemClickListener {
            viewModel.overflowTapped(R.id.delete_button)
            true
        }

        binding.toolbar.setNavigationOnClickListener {
            viewModel.closeTapped()
        }

        // normalLayout hands over the content view, and its parts are bound here each time it
        // emits. This wires the input accessory, the list and the refresh control to the view
        // model.
        normalLayout.observe(
            overriddenViewLifecycleOwner(),
        ) {
            val showBinding = ShowContentBinding.bind(it)

            showBinding.responseInput.viewModel = viewModel.responseInputViewModel
            viewModel.responseInputAccessoryIsHidden.observe(
                overriddenViewLifecycleOwner(),
            ) {
                showBinding.responseInput.visibility = if (it) View.GONE else View.VISIBLE
            }

            val recyclerView = showBinding.recyclerView
            recyclerView.viewModel = viewModel

            // The cast requires the recycler's adapter to be a CommonAdapter of ShowCell; any
            // other adapter throws ClassCastException.
            viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), recyclerView.getAdapter() as CommonAdapter<ShowCell>)

            // The content view must contain a RefreshLayout with id swipe_refresh, or the non-null
            // assertion throws.
            it.findViewById<RefreshLayout>(R.id.swipe_refresh)!!
                .viewModel = viewModel.refreshViewModel

        }

        binding.banner.root.viewModel = viewModel.bannerViewModel
        viewModel.bannerIsHidden.observe(
            overriddenViewLifecycleOwner(),
        ) { binding.banner.root.visibility = if (it) View.GONE else View.VISIBLE }

        viewModel.responseInputViewModel.routeRequested.observe(
            overriddenViewLifecycleOwner(),
        ) {
            when (it) {
                ResponseInputAccessoryRoute.SelectMediaFromLibrary -> {
                    openMediaLibrary.launch(PickVisualMediaRequest())
                }
                is ResponseInputAccessoryRoute.TakePhoto -> {
                    createTempFileUri(false)?.let { (localUri, contentUri) ->
                        try {
                            activeRequestedFileUri = localUri
                            takePhoto.launch(contentUri)
                        } catch (e: Throwable) {
                            removeLocal(localUri)
                            activeRequestedFileUri = null
                            Timber.e(e, "Failed to take photo")
                        }
                    }
                }
                is ResponseInputAccessoryRoute.TakeVideo -> {
                    // Only the local URI is used here: the video contract launches without input,
                    // and its result is later copied into this file.
                    createTempFileUri(true)?.let { (localUri, _) ->
                        try {
                            activeRequestedFileUri = localUri
                            takeVideo.launch(Unit)
                        } catch (e: Throwable) {
                            // Video failure removes the temp file here.
                            removeLocal(localUri)
                            Timber.e(e, "Failed to take video")
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on every resume, so returning to the screen clears the notification group again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.clearNotificationGroup()
    }

    private fun removeLocal(localUri: Uri) {
        localUri.toFile().delete()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written when no capture is pending, so onCreate then leaves the field null.
        activeRequestedFileUri?.let { outState.putParcelable(ActiveRequestedFileUriKey, it) }
        super.onSaveInstanceState(outState)
    }

    private fun createTempFileUri(isVideo: Boolean = false): Pair<Uri, Uri>? {
        var file: File? = null
        return try {
            val context = requireContext()
            file = File.createTempFile(
                "${if (isVideo) {"VID"} else {"IMG"}}_${SimpleDateFormat("yyyyMMdd_HHmmss").format(
                    Date()
                )}",
                if (isVideo) { ".mp4" } else { ".jpg" },
                context.cacheDir,
            )
            val localUri = file.toUri()
            val contentUri = FileProvider.getUriForFile(
                context,
                getString(R.string.share_authority),
                file
            )

            Pair(localUri, contentUri)

        } catch (e: Throwable) {
            file?.delete()
            Timber.e(e, "Failed to create temp file")
            null
        }
    }

    /**
     * Copies the video bytes into the file behind localUri. It returns false when that URI or its
     * path is null, or when opening or copying throws.
     */
    private fun copyContentUriToTempFile(contentUri: Uri, localUri: Uri?): Boolean {
        if (localUri == null) {
            return false
        }
        val tempFilePath = localUri.path ?: return false

        try {
            val context = requireContext()
            // use closes both streams even when the copy throws.
            context.contentResolver.openInputStream(contentUri)?.use { inputStream ->
                FileOutputStream(File(tempFilePath)).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to copy contentUri to temp file")
            return false
        }

        return true
    }

    /**
     * Copy a given [file] into the public media store directory.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveToPublicDirectory(file: File, context: Context, isVideo: Boolean) {
        val resolver: ContentResolver = context.contentResolver
        val fileUri = file.toUri()
        // insert creates a MediaStore entry named after the file without its extension. A thrown
        // error and a null result are both logged and end the method without copying, so a missing
        // public copy never stops handleAttach from attaching the temp file.
        val destinationUri = try {
            if (isVideo) {
                resolver.insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, file.nameWithoutExtension)
                        put(MediaStore.Images.Media.MIME_TYPE, "video/mp4")
                    },
                )
            } else {
                resolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, file.nameWithoutExtension)
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    },
                )
            }
        } catch (e: Throwable) {
            Timber.e(e, "Failed to insert a media store uri for file ${file.name}")
            return
        } ?: run {
            Timber.e("Failed to resolve a media store uri for file ${file.name}")
            return
        }

        // Copy failures are likewise logged and swallowed, so the caller carries on with the
        // attach.
        try {
            copyUri(fileUri, destinationUri, resolver)
        } catch (e: Throwable) {
            Timber.e(e, "Failed to copy file over to public dir")
            return
        }
    }

    @Throws(IOException::class)
    private fun copyUri(fromUri: Uri, toUri: Uri, resolver: ContentResolver): Uri {
        // The output stream is opened before the try, so the finally block always has it to close.
        // The !! assertions throw NullPointerException when the resolver returns no stream, which
        // saveToPublicDirectory catches.
        val outputStream: OutputStream = resolver.openOutputStream(toUri)!!
        var inputStream: InputStream? = null
        try {
            inputStream = resolver.openInputStream(fromUri)!!
            val buffer = ByteArray(8 * 1024)
            var read: Int
            // Reads up to 8 KiB per pass and writes exactly the count read, so a final partial
            // chunk of, say, 300 bytes writes only those 300; read returns -1 at end of stream.
            while (inputStream.read(buffer).also { read = it } != -1) {
                outputStream.write(buffer, 0, read)
            }
        } finally {
            outputStream.closeQuietly()
            inputStream?.closeQuietly()
        }
        return toUri
    }

    companion object {
        /**
         * Bundle key under which activeRequestedFileUri survives recreation.
         */
        const val ActiveRequestedFileUriKey = "active_file_uri"
    }
}
