/*
 * Shows one image of a media show in a SubsamplingScaleImageView, loading an optional resized
 * bitmap and the original file through Glide for the image the parent view model reports for this
 * fragment's medium descriptor. Each new image clears the earlier requests and is recorded in
 * activeImage with both futures. The callbacks that touch the view first compare their image and
 * target against that record and against a live binding, so stale or late results are dropped. The
 * resized bitmap is shown first; the original then replaces it, keeps it as preview and carries
 * the user's zoom and center across. Taps toggle the parent's chrome state, which slides the
 * bottom scrim in or out.
 */
package renlabex.ui.media.show

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.annotation.AnyThread
import androidx.exifinterface.media.ExifInterface
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.map

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

import java.io.File
import java.security.MessageDigest

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.data.service.media.MediumDescriptor
import renlabex.databinding.FragmentMediaShowImageBinding
import renlabex.ui.SimpleAnimatorListener
import renlabex.ui.base.BaseFragment
import renlabex.utility.Size

import timber.log.Timber

internal class MediaShowImageFragment : BaseFragment(), DismissiblePresentedContentProvider {

    override val screenName: Screen get() = Screen.MediaShowImage

    /**
     * Scoped to the media_show_navigation graph, so every fragment in that graph gets the same
     * instance.
     */
    private val parentViewModel: MediaShowViewModel by hiltNavGraphViewModels<MediaShowViewModelImpl>(R.id.media_show_navigation)

    /**
     * Set in onCreate from the arguments; reading it earlier throws.
     */
    private lateinit var mediumDescriptor: MediumDescriptor

    private var _binding: FragmentMediaShowImageBinding? = null
    /**
     * Throws when no view exists (before onCreateView or after onDestroyView); code that may run
     * later checks _binding instead.
     */
    private val binding get() = checkNotNull(_binding)

    override val presentedContentDismissible: View?
        get() {
            // Ratio of the current scale to the fitted minimum; 1 means unzoomed. Without a view
            // it is 0, never 1, so null is returned, as it is whenever the user has zoomed.
            val scale = if (_binding == null) 0f else binding.image.scale / binding.image.minScale
            val isActuallyRest = (scale == 1f)
            return if (isActuallyRest) binding.nonScrimContent else null
        }

    init {
        // Prefer hardware bitmaps where the platform supports them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The setter is called on the class rather than on a view, so the config reaches
            // beyond this fragment's view.
            SubsamplingScaleImageView.setPreferredBitmapConfig(Bitmap.Config.HARDWARE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null "medium_descriptor" argument fails fast with IllegalArgumentException.
        mediumDescriptor = requireArguments().getParcelable<MediumDescriptor>("medium_descriptor")
            ?: throw IllegalArgumentException("Expected medium descriptor")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentMediaShowImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The custom type makes the view use the minScale set in updateDefaultZoomAndScroll
        // instead of computing its own.
        binding.image.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
        binding.image.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE)
        // The view applies EXIF rotation itself, which is why calculateRawDimensions swaps
        // sideways dimensions to match.
        binding.image.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
        binding.image.setDoubleTapZoomDuration(200)

        // Only image types are valid here; any other type emitted for this descriptor throws
        // inside the map.
        parentViewModel.typeFor(mediumDescriptor).map { typeViewModel ->
            if (typeViewModel is MediaPreviewType.Image) {
                typeViewModel.viewModel
            } else {
                throw IllegalArgumentException("Illegal type found for image fragment $typeViewModel")
            }
        }.observe(overriddenViewLifecycleOwner()) { imageViewModel ->

            imageViewModel.image.observe(overriddenViewLifecycleOwner()) { image ->
                activeImage?.let {
                    val glide = Glide.with(requireContext())
                    glide.clear(it.resizedFuture)
                    glide.clear(it.originalFuture)
                }

                // With no resized URL, resizedFuture stays null and the original is the only
                // source.
                val resizedFuture = if (image.resizedUrl != null) {
                    Glide.with(requireContext()).asBitmap()
                        .load(image.resizedUrl.url)
                        .priority(Priority.HIGH)
                        .transform(object : BitmapTransformation() {
                            // Returns the bitmap unchanged; the transformation's effect is adding
                            // image.toString() to Glide's cache key for the result.
                            override fun transform(
                                pool: BitmapPool,
                                toTransform: Bitmap,
                                outWidth: Int,
                                outHeight: Int,
                            ): Bitmap = toTransform

                            override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                                messageDigest.update(image.toString().toByteArray())
                            }
                        })
                        .listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>,
                                isFirstResource: Boolean,
                            ): Boolean {
                                // A failed resized load is ignored; the original load still
                                // decides between the image and the error drawable.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean,
                            ): Boolean {
                                // The invalidation check compares target with resizedFuture by
                                // identity, so a null target could never match and is skipped.
                                if (null != target) {
                                    // Posted so a result delivered during submit is applied after activeImage is set.
                                    Handler(Looper.getMainLooper()).post {
                                        updateResource(image, target, resource)
                                    }
                                }
                                return false
                            }
                        })
                        .submit()
                } else null

                // Fetched as a File rather than a decoded bitmap, so the view can read it through
                // a URI and decode tiles at the resolution it needs.
                val originalFuture = Glide.with(requireContext()).asFile()
                    .load(image.originalUrl.url)
                    .priority(Priority.HIGH)
                    .addListener(object : RequestListener<File> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<File>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // showErrorResource does nothing if this load is no longer the active
                            // one.
                            showErrorResource(image, target)
                            return false
                        }

                        override fun onResourceReady(
                            resource: File,
                            model: Any,
                            target: Target<File>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            if (null != target) {
                                // Not posted: this overload reads bounds and EXIF on the calling
                                // thread and posts only the view update.
                                updateResource(image, target, resource)
                            }
                            return false
                        }
                    })
                    .submit()

                // Stored after both submits; Glide hands each future to its listener as target, so
                // the identity checks match only these futures.
                activeImage = ActiveMediaShowImage(image, resizedFuture, originalFuture)
            }
        }

        binding.image.setOnClickListener {
            // Any state other than Visible, including Gone and Entry, becomes Visible on tap;
            // Visible becomes LowProfile.
            parentViewModel.setChromeState(if (parentViewModel.unsafeChromeState == MediaShowChromeState.Visible) MediaShowChromeState.LowProfile else MediaShowChromeState.Visible)
        }

        parentViewModel.chromeState.observe(overriddenViewLifecycleOwner()) { state ->
            when (state) {
                // Hidden states fade the scrim and move it down by its measured height; the other
                // states return it to rest, each over 400 ms.
                MediaShowChromeState.Gone,
                MediaShowChromeState.LowProfile,
                -> binding.bottomScrim.animate().alpha(0f).translationY(binding.bottomScrim.measuredHeight.toFloat()).setDuration(400).setInterpolator(AccelerateInterpolator(2f)).start()
                MediaShowChromeState.Entry,
                MediaShowChromeState.Visible,
                -> binding.bottomScrim.animate().alpha(1f).translationY(0f).setDuration(400).setInterpolator(DecelerateInterpolator(2f)).start()
            }
        }
    }

    private fun hideMainIndeterminate() {
        binding.indeterminate.animate().alpha(0f).setDuration(200).setListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                // The view may be destroyed before the 200 ms fade ends, so _binding is read,
                // since binding would throw.
                _binding?.indeterminate?.visibility = View.GONE
            }
        }).start()
    }

    private fun showSecondaryIndeterminate() {
        binding.loadOriginal.show()
    }

    private fun hideSecondaryIndeterminate() {
        binding.loadOriginal.hide()
    }

    override fun onDestroyView() {
        // Releases the view's bitmaps and tiles before the binding is dropped.
        binding.image.recycle()
        activeImage?.let { activeImage ->
            runCatching {
                activeImage.resizedFuture?.cancel(true)
            }.onFailure { error ->
                Timber.w(error, "Failed to cancel active resizedFuture")
            }
            runCatching {
                activeImage.originalFuture.cancel(true)
            }.onFailure { error ->
                Timber.w(error, "Failed to cancel active originalFuture")
            }
        }
        // With the binding null, every later invalidation check returns true, so pending callbacks
        // change nothing.
        _binding = null
        super.onDestroyView()
    }

    @AnyThread
    internal fun showErrorResource(image: MediaShowImage, target: Target<File>) {
        // The check runs on the UI thread so it sees activeImage as it is when the error is
        // applied; with no activity nothing happens.
        activity?.runOnUiThread {
            if (invalidatedOriginal(image, target)) {
                return@runOnUiThread
            }

            hideMainIndeterminate()

            hideSecondaryIndeterminate()

            // Replaces whatever is shown, the resized placeholder included, with the error
            // drawable.
            binding.image.recycle()
            binding.image.setImage(ImageSource.resource(R.drawable.ic_gallery_error).tilingDisabled())
        }
    }

    /**
     * Current image with its futures, the resized source kept for use as preview and the
     * originalInUse flag; written on the main thread, read by the invalidation checks from any
     * thread.
     */
    private var activeImage: ActiveMediaShowImage? = null

    /**
     * Return true if the image or future has since been updated.
     */
    @AnyThread
    private fun invalidatedOriginal(
        image: MediaShowImage,
        target: Target<File>,
    ) = _binding == null
        || activeImage?.image != image
        || activeImage?.originalFuture != target

    /**
     * Return true if the image or future has since been updated.
     */
    @AnyThread
    private fun invalidatedResized(
        image: MediaShowImage,
        target: Target<Bitmap>,
    ) = _binding == null
        || activeImage?.image != image
        || activeImage?.originalInUse == true
        || activeImage?.resizedFuture != target

    @AnyThread
    private fun updateResource(image: MediaShowImage, target: Target<File>, file: File) {
        // Checked before reading the file so a stale result costs no disk read.
        if (invalidatedOriginal(image, target)) {
            return
        }
        val source = ImageSource.uri(Uri.fromFile(file))
        // Dimensions come from the file header with EXIF rotation applied, matching how the view
        // will orient the image.
        updateResource(image, target, source, calculateRawDimensions(file), isResizedResult = false)
    }

    @AnyThread
    private fun updateResource(image: MediaShowImage, target: Target<Bitmap>, cachedBitmap: Bitmap) {
        if (invalidatedResized(image, target)) {
            return
        }
        val source = ImageSource.cachedBitmap(cachedBitmap).also {
            // Kept so the original can show this bitmap as its preview when it takes over.
            activeImage?.resizedImageSource = it
        }
        updateResource(image, target, source, size = Size(cachedBitmap.width, cachedBitmap.height), isResizedResult = true)
    }

    /**
     * Checks validity on the calling thread to avoid a needless post, then again on the UI thread,
     * because activeImage or the binding may change in between.
     */
    @AnyThread
    private fun updateResource(
        image: MediaShowImage,
        target: Target<*>,
        source: ImageSource,
        size: Size?,
        isResizedResult: Boolean,
    ) {
        // Checks the future that matches the kind of result being applied
        fun invalidated() = if (isResizedResult) {
            invalidatedResized(image, target as Target<Bitmap>)
        } else {
            invalidatedOriginal(image, target as Target<File>)
        }

        if (invalidated()) {
            return
        }
        activity?.runOnUiThread {
            if (invalidated()) {
                return@runOnUiThread
            }
            // Without dimensions, an original falls back to the error drawable while a resized
            // result is just dropped.
            if (null == size) {
                // Silently hang on to the other source
                if (!isResizedResult) {
                    showErrorResource(image, target as Target<File>)
                }
                return@runOnUiThread
            }
            // An empty size is logged and not applied, leaving the current image on screen.
            if (size.isEmpty()) {
                Timber.w("Image with an invalid size: %s", image.toString())
                return@runOnUiThread
            }
            // Set before the swap: from here invalidatedResized rejects any resized bitmap for
            // this image, so a late placeholder never covers the original.
            activeImage?.originalInUse = !isResizedResult
            var oldPosition: RestoringState? = null
            if (isResizedResult) {
                hideMainIndeterminate()
                // The main spinner goes and the secondary indicator shows while the original is
                // still loading.
                showSecondaryIndeterminate()
                binding.image.setImage(source)
            } else {
                hideSecondaryIndeterminate()
                // Captures view state in the resized image's coordinates before setImage resets
                // it, so updateDefaultZoomAndScroll can rescale it.
                oldPosition = RestoringState(
                    scale = binding.image.scale,
                    minScale = binding.image.minScale,
                    center = binding.image.center,
                    size = Size(
                        binding.image.sWidth,
                        binding.image.sHeight,
                    ),
                )
                // The library needs dimensions on the main source when a preview is passed; the
                // resized source, possibly null, shows while the original's tiles decode.
                binding.image.setImage(source.dimensions(size.width, size.height), activeImage?.resizedImageSource)
            }
            updateDefaultZoomAndScroll(size, oldPosition)
        }
    }

    private fun updateDefaultZoomAndScroll(rawSize: Size, restoringState: RestoringState?) {
        val originalWidth: Int = binding.image.measuredWidth
        val originalHeight: Int = binding.image.measuredHeight
        // An unmeasured view falls back to 640x400 so the ratios below never divide by zero.
        val bounds = if (0 == originalWidth || 0 == originalHeight) {
            Timber.w("Image has a width or height of zero. Applying default api size. Original width: $originalWidth, Original height: $originalHeight")
            Size(640, 400)
        } else {
            Size(originalWidth, originalHeight)
        }
        // Example: image 4000x3000 in view 1000x2000 gives fit scale 0.25, visible rect 4000x8000
        // and center (2000, 4000); calculateMinZoom then returns 2000/8000 = 0.25, the scale at
        // which the whole image fits.
        val visibleRect = calculateVisibleRect(rawSize, bounds)
        var center: PointF? = PointF(visibleRect.centerX().toFloat(), visibleRect.centerY().toFloat())

        // Set min scale to ensure minimum viewable content then set scale to minimum
        val visibleWidth = visibleRect.width()
        val visibleHeight = visibleRect.height()
        val visibleMinZoom = calculateMinZoom(Size(visibleWidth, visibleHeight), bounds)
        // The maximum is at least 8 and never below the minimum.
        binding.image.maxScale = max(visibleMinZoom, 8f)
        binding.image.minScale = visibleMinZoom
        if (null != restoringState) {
            // Keeps zoom relative to the fitted scale: resized 1000x750 at scale 2.0 with min 1.0,
            // then original 4000x3000 with min 0.25, gives ratio 0.25, new scale 0.5, and center
            // (500, 375) becomes (2000, 1500), the same spot.
            val newScale = (visibleMinZoom / restoringState.minScale) * restoringState.scale
            center = restoringState.center?.let {
                val newX = it.x / (visibleMinZoom / restoringState.minScale)
                val newY = it.y / (visibleMinZoom / restoringState.minScale)
                PointF(newX, newY)
            } ?: center
            binding.image.setScaleAndCenter(newScale, center)
        } else {
            binding.image.setScaleAndCenter(visibleMinZoom, center)
        }
    }

    private fun calculateRawDimensions(file: File): Size {
        val options = BitmapFactory.Options()

        // Setting this value to true will prevent the decode methods
        // from allocating the bitmap but output dimensions will be
        // available.
        options.inJustDecodeBounds = true

        // The return value is ignored; with inJustDecodeBounds only the dimensions are written
        // into options.
        BitmapFactory.decodeFile(file.path, options)

        // Decoded bounds ignore the EXIF rotation, so swap them for sideways images
        val orientation = try {
            ExifInterface(file).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (throwable: Throwable) {
            // Any failure reading EXIF treats the image as unrotated.
            ExifInterface.ORIENTATION_NORMAL
        }
        // A stored 4000x3000 image tagged 90 or 270 degrees is reported as 3000x4000.
        val thingsAreSideways = orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270
        return if (thingsAreSideways) {
            Size(options.outHeight, options.outWidth)
        } else {
            Size(options.outWidth, options.outHeight)
        }
    }

    @AnyThread
    private fun calculateMinZoom(outer: Size, inner: Size): Float {
        val widthRelative = (inner.width.toFloat() / inner.height) > (outer.width.toFloat() / outer.height)
        return if (widthRelative) {
            inner.width.toFloat() / outer.width
        } else {
            inner.height.toFloat() / outer.height
        }
    }

    @AnyThread
    private fun calculateVisibleRect(imageSize: Size, containerSize: Size): Rect {
        val scale = min(containerSize.width / imageSize.width.toFloat(), containerSize.height / imageSize.height.toFloat())
        val top = 0
        val left = 0
        val right = containerSize.width.div(scale).roundToInt()
        val bottom = containerSize.height.div(scale).roundToInt()
        return Rect(left, top, right, bottom)
    }
}
