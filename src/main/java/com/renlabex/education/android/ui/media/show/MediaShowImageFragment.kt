/*
 * Shows one image medium in a zoomable subsampling view, loading two versions of it through Glide
 * at the same time: a resized bitmap that appears first, and the full original downloaded to a
 * file that replaces it when ready. The medium descriptor from the arguments selects the image
 * view model from the navigation graph's shared view model. Each emitted image replaces
 * activeImage, and every result is checked against it on arrival and again on the UI thread, so
 * results for an older image or a destroyed view are dropped. When the original replaces the
 * preview, the current zoom and center are rescaled to the original's minimum scale. Taps toggle
 * the shared chrome state, which slides the bottom scrim in or out.
 */
package com.renlabex.education.android.ui.media.show

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.view.isVisible
import androidx.exifinterface.media.ExifInterface
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.map

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.service.media.MediumDescriptor
import com.renlabex.common.android.model.Size
import com.renlabex.common.android.ui.base.BaseFragment
import com.renlabex.common.android.utility.SimpleAnimatorListener
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentMediaShowImageBinding

import java.io.File
import java.security.MessageDigest

import kotlin.math.min
import kotlin.math.roundToInt

import timber.log.Timber

class MediaShowImageFragment : BaseFragment(), DismissiblePresentedContentProvider {

    /**
     * Holds the image now shown, its two request futures and which version is on screen; the
     * invalidation checks compare every incoming result against this object.
     */
    @JvmField
    var activeImage: ActiveMediaShowImage? = null

    override val screenName: Screen = Screen.MediaShowImage

    private val parentViewModel: MediaShowViewModel by hiltNavGraphViewModels<MediaShowViewModelImpl>(
        R.id.media_show_navigation
    )

    private lateinit var mediumDescriptor: MediumDescriptor

    // region Binding

    private var _binding: FragmentMediaShowImageBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; callbacks that can outlive the view check
     * _binding instead.
     */
    private val binding get() = _binding!!

    // endregion

    init {
        // setPreferredBitmapConfig is called on the class, so hardware bitmaps become the
        // preference for every SubsamplingScaleImageView in the process, not only this fragment's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SubsamplingScaleImageView.setPreferredBitmapConfig(Bitmap.Config.HARDWARE)
        }
    }

    override val presentedContentDismissible: View?
        get() = if ((_binding?.image?.scale ?: 0f) / (_binding?.image?.minScale ?: 1f) == 1f) {
            _binding?.nonScrimContent
        } else {
            null
        }

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The descriptor is required; without it the fragment fails in onCreate.
        mediumDescriptor = requireArguments().getParcelable<MediumDescriptor>("medium_descriptor")
            ?: throw IllegalArgumentException("Expected medium descriptor")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentMediaShowImageBinding.inflate(inflater, container, false).run {
        _binding = this
        root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A custom minimum scale lets updateDefaultZoomAndScroll set minScale and maxScale itself.
        // Because the view applies EXIF rotation, calculateRawDimensions swaps width and height
        // for rotated files.
        binding.image.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
        binding.image.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE)
        binding.image.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
        binding.image.setDoubleTapZoomDuration(200)

        // Each emitted image starts two Glide requests. It then records them in activeImage, which
        // makes results from any earlier image stale.
        parentViewModel.typeFor(mediumDescriptor)
            .map { viewModel ->
                viewModel as MediaShowImageViewModel
            }
            .observe(overriddenViewLifecycleOwner()) { viewModel ->
                viewModel.image.observe(overriddenViewLifecycleOwner()) { image ->
                    val glide = Glide.with(this)

                    // Downloads the original bytes to a file. Returning false lets Glide finish
                    // the request as usual, and the callbacks may run off the main thread.
                    val originalFuture = glide.downloadOnly()
                        .load(image)
                        .listener(object : RequestListener<File> {
                            override fun onLoadFailed(
                                e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean
                            ) = false.also {
                                // Only a failed original shows the error drawable; a failed
                                // resized load is ignored because the original can still arrive.
                                showErrorResource(image, target)
                            }

                            override fun onResourceReady(
                                resource: File,
                                model: Any,
                                target: Target<File>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ) = false.also {
                                target?.let { updateResource(image, it, resource) }
                            }
                        })
                        .submit()

                    val resizedFuture = glide.asBitmap()
                        .load(image)
                        .transform(object : BitmapTransformation() {
                            override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                                // A constant key keeps the transformed bitmap cached apart from
                                // untransformed loads of the same model.
                                messageDigest.update("galleryCrop".encodeToByteArray())
                            }

                            override fun transform(
                                pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int
                            ): Bitmap {
                                // Fit the requested bounds to the image's own aspect ratio.
                                val (width, height) = if (image.size.width >= image.size.height) {
                                    // Landscape or square keeps the requested width: a 4000x3000
                                    // image with outWidth 1080 gives height 1080 / 1.333 = 810.
                                    Pair(
                                        outWidth,
                                        (outWidth / (image.size.width.toFloat() / image.size.height)).toInt()
                                    )
                                } else {
                                    // Portrait keeps the requested height: a 3000x4000 image with
                                    // outHeight 1920 gives width 1920 / 1.333 = 1440.
                                    Pair(
                                        (outHeight / (image.size.height.toFloat() / image.size.width)).toInt(),
                                        outHeight
                                    )
                                }
                                // The target already matches the image's aspect ratio, so the crop
                                // removes at most the pixels lost to rounding.
                                return TransformationUtils.centerCrop(pool, toTransform, width, height)
                            }
                        })
                        .listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean
                            ) = false

                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ) = false.also {
                                target?.let { updateResource(image, it, resource) }
                            }
                        })
                        .submit()

                    // Callbacks are accepted only once this object holds the matching image and
                    // futures.
                    activeImage = ActiveMediaShowImage(image, originalFuture, resizedFuture)
                }
            }

        binding.image.setOnClickListener {
            // Visible switches to LowProfile, and every other state, including Entry and Gone,
            // switches to Visible.
            parentViewModel.setChromeState(
                if (parentViewModel.unsafeChromeState == MediaShowChromeState.Visible) {
                    MediaShowChromeState.LowProfile
                } else {
                    MediaShowChromeState.Visible
                }
            )
        }

        parentViewModel.chromeState.observe(overriddenViewLifecycleOwner()) { state ->
            when (state) {
                MediaShowChromeState.Entry, MediaShowChromeState.Visible -> {
                    binding.bottomScrim.animate()
                        .alpha(1f)
                        .translationY(0f)
                        .setDuration(400).setInterpolator(DecelerateInterpolator(2f))
                        .start()
                }

                MediaShowChromeState.LowProfile, MediaShowChromeState.Gone -> {
                    // Slides the scrim down by its own measured height while fading it out.
                    binding.bottomScrim.animate()
                        .alpha(0f)
                        .translationY(binding.bottomScrim.measuredHeight.toFloat())
                        .setDuration(400)
                        .setInterpolator(AccelerateInterpolator(2f))
                        .start()
                }

                else -> Unit
            }
        }
    }

    override fun onDestroyView() {
        // Both cancels sit in separate try blocks, so a failure in one still lets the other run.
        // The binding is cleared before super.
        binding.image.recycle()
        activeImage?.let { active ->
            try {
                active.resizedFuture?.cancel(true)
            } catch (t: Throwable) {
                Timber.w(t, "Failed to cancel active resizedFuture")
            }
            try {
                active.originalFuture.cancel(true)
            } catch (t: Throwable) {
                Timber.w(t, "Failed to cancel active originalFuture")
            }
        }
        _binding = null
        super.onDestroyView()
    }

    // endregion

    // region Indeterminate

    private fun hideMainIndeterminate() {
        binding.indeterminate.animate().alpha(0f).setDuration(200)
            .setListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    // Uses _binding because the view may be destroyed before the fade ends.
                    _binding?.indeterminate?.isVisible = false
                }
            })
            .start()
    }

    private fun showSecondaryIndeterminate() {
        binding.loadOriginal.show()
    }

    private fun hideSecondaryIndeterminate() {
        binding.loadOriginal.hide()
    }

    // endregion

    // region Tasks

    internal fun showErrorResource(image: MediaShowImage, target: Target<File>) {
        // Nothing happens if the fragment is detached. The stale check runs on the UI thread,
        // where the state is final.
        activity?.runOnUiThread {
            if (invalidatedOriginal(image, target)) {
                return@runOnUiThread
            }

            hideMainIndeterminate()
            hideSecondaryIndeterminate()

            binding.image.run {
                recycle()
                // Tiling is disabled for the small error drawable.
                setImage(
                    ImageSource
                        .resource(R.drawable.ic_gallery_error)
                        .tilingDisabled()
                )
            }
        }
    }

    /**
     * The file's size is read from its header with EXIF rotation applied, because a downloaded
     * file has no decoded bitmap to measure.
     */
    private fun updateResource(image: MediaShowImage, target: Target<File>, file: File) {
        if (invalidatedOriginal(image, target)) {
            return
        }
        updateResource(
            image,
            target,
            source = ImageSource.uri(Uri.fromFile(file)),
            size = calculateRawDimensions(file),
            isResizedResult = false
        )
    }

    private fun updateResource(image: MediaShowImage, target: Target<Bitmap>, resource: Bitmap) {
        if (invalidatedResized(image, target)) {
            return
        }
        updateResource(
            image,
            target,
            source = ImageSource.cachedBitmap(resource).also { source ->
                activeImage?.resizedImageSource = source
            },
            size = Size(resource.width, resource.height),
            isResizedResult = true
        )
    }

    // region Tasks: Internals

    /**
     * Images are layered by displaying the resized image while the original is downloaded.
     */
    private fun updateResource(
        image: MediaShowImage,
        target: Target<*>,
        source: ImageSource,
        size: Size?,
        isResizedResult: Boolean
    ) {
        // Checks once on the callback thread to skip posting, then again on the UI thread, because
        // activeImage may change in between.
        if (isResizedResult.updateResourceInvalidated(image, target)) {
            return
        }

        activity?.runOnUiThread {
            if (isResizedResult.updateResourceInvalidated(image, target)) {
                return@runOnUiThread
            }

            if (size != null) {
                // Once the original is shown, invalidatedResized rejects any later resized result,
                // so the preview never covers the original.
                activeImage?.originalInUse = !isResizedResult

                var restoringState: RestoringState? = null
                if (isResizedResult) {
                    hideMainIndeterminate()
                    showSecondaryIndeterminate()

                    binding.image.setImage(source)
                } else {
                    hideSecondaryIndeterminate()

                    binding.image.apply {
                        // Captures the zoom and position of the preview so the swap keeps the
                        // user's view.
                        restoringState = RestoringState(
                            scale = scale,
                            minScale = minScale,
                            center = center,
                            originalSize = Size(sWidth, sHeight)
                        )
                        setImage(
                            source.dimensions(size.width, size.height),
                            activeImage?.resizedImageSource
                        )
                    }
                }
                // Runs after setImage so the new scale limits apply to the new source.
                updateDefaultZoomAndScroll(size, restoringState)
            } else if (!isResizedResult) {
                showErrorResource(image, target as Target<File>)
            }
        }
    }

    /**
     * api is the view's measured size; before layout it is zero, and 640x400 is used instead.
     */
    private fun updateDefaultZoomAndScroll(rawSize: Size, state: RestoringState?) {
        val (image, api) = binding.image.run {
            val originalWidth = measuredWidth
            val originalHeight = measuredHeight

            val api = if (originalWidth != 0 && originalHeight != 0) {
                Size(originalWidth, originalHeight)
            } else {
                Timber.w(
                    "Image has a width or height of zero. Applying default api size." +
                        " Original width: $originalWidth, Original height: $originalHeight"
                )
                Size(640, 400)
            }

            // For a 4000x3000 image in a 1080x1920 view, scale is min(0.27, 0.64) = 0.27, and the
            // rect is about 4000x7111 image pixels.
            calculateVisibleRect(rawSize, api) to api
        }
        val center = PointF(image.centerX().toFloat(), image.centerY().toFloat())
        // With that rect as outer and 1080x1920 as inner, the aspect ratios match, so minZoom =
        // 1920 / 7111 = 0.27, the scale at which the whole image fits.
        val minZoom = calculateMinZoom(outer = Size(image.width(), image.height()), inner = api)

        // maxScale is 8 unless minZoom is larger, so max never falls below min.
        binding.image.maxScale = 8f.coerceAtLeast(minZoom)
        binding.image.minScale = minZoom

        if (state == null) {
            binding.image.setScaleAndCenter(minZoom, center)
        } else {
            // Keeps the zoom relative to the minimum. With preview minScale 0.5 at scale 1.0 and
            // original minZoom 0.125, the ratio is 0.25, giving scale 0.25, still 2x the minimum.
            // The center (300, 200) maps to (1200, 800).
            binding.image.setScaleAndCenter(
                state.scale * (minZoom / state.minScale),
                state.center?.let { coord ->
                    PointF(
                        coord.x / (minZoom / state.minScale),
                        coord.y / (minZoom / state.minScale)
                    )
                } ?: center
            )
        }
    }

    /**
     * A resized result is stale if the view is gone, the image changed, the original is already
     * shown, or the target is not the current resized future.
     */
    private fun invalidatedResized(image: MediaShowImage, target: Target<Bitmap>): Boolean =
        _binding == null
            || (activeImage?.image != image)
            || (activeImage?.originalInUse == true)
            || (activeImage?.resizedFuture != target)

    /**
     * An original result is stale under the same rules, except that originalInUse does not apply.
     */
    private fun invalidatedOriginal(image: MediaShowImage, target: Target<File>): Boolean =
        _binding == null
            || (activeImage?.image != image)
            || (activeImage?.originalFuture != target)

    /**
     * The receiver is isResizedResult, which selects the check and the target's element type.
     */
    private fun Boolean.updateResourceInvalidated(image: MediaShowImage, target: Target<*>): Boolean =
        if (this) {
            invalidatedResized(image, target as Target<Bitmap>)
        } else {
            invalidatedOriginal(image, target as Target<File>)
        }

    // region Util

    private fun calculateRawDimensions(file: File): Size {
        // inJustDecodeBounds reads only the header: decodeFile returns null and fills outWidth and
        // outHeight, which BitmapFactory sets to -1 if the file cannot be decoded.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(file.path, options)
        // An unreadable EXIF block counts as orientation 1, which means no rotation.
        val orientation = runCatching { ExifInterface(file).getAttributeInt("Orientation", 1) }
            .getOrElse { 1 }
        return when (orientation) {
            // EXIF orientations 6 and 8 are the 90 and 270 degree rotations, so the displayed
            // width is the stored height.
            6, 8 -> Size(
                width = options.outHeight,
                height = options.outWidth
            )

            else -> Size(
                width = options.outWidth,
                height = options.outHeight
            )
        }
    }

    private fun calculateMinZoom(outer: Size, inner: Size): Float =
        if ((inner.width.toFloat() / inner.height) > (outer.width.toFloat() / outer.height)) {
            inner.width / outer.width.toFloat()
        } else {
            inner.height / outer.height.toFloat()
        }

    private fun calculateVisibleRect(imageSize: Size, containerSize: Size): Rect {
        // The smaller ratio fits the whole image inside the container. Dividing the container by
        // it gives the image-space area the container covers.
        val scale = min(
            containerSize.width / imageSize.width.toFloat(),
            containerSize.height / imageSize.height.toFloat()
        )
        return Rect(
            0,
            0,
            (containerSize.width / scale).roundToInt(),
            (containerSize.height / scale).roundToInt()
        )
    }

    // endregion

    // endregion

    // endregion
}
