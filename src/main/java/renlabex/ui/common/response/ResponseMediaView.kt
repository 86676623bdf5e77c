/*
 * Shows the first image of a media list view model as a thumbnail whose fixed size depends on that
 * image's aspect ratio. A relay holds the current view model. When the view is attached, streams
 * derived from the relay set the cached first image, the view's visibility, the Glide load, the
 * video indicator, tap handling and an overflow count. onMeasure reads the cached image, so each
 * new first image triggers a fresh layout pass. Every subscription is bound to the view's
 * lifecycle.
 */
package renlabex.ui.common.response

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.databinding.ResponseMediaViewBinding
import renlabex.ui.ViewDefaults
import renlabex.ui.base.EducationViewDefaults
import renlabex.ui.media.list.ListMediaViewModel
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

@AndroidEntryPoint
class ResponseMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_ResponseMediaView(context, attrs, defStyleAttr) {
    @Inject lateinit var viewDefaults: ViewDefaults

    /**
     * Starts with an empty Optional, so the getter's non-null assertion has a value before any
     * view model has been set.
     */
    private val viewModelRelay: BehaviorRelay<Optional<ListMediaViewModel>> =
        BehaviorRelay.createDefault(Optional.empty<ListMediaViewModel>())
    private val viewModelObservable = viewModelRelay.filterNull()

    private val binding =
        ResponseMediaViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.image.clipToOutline = true
    }

    /**
     * Set by the first-image subscription and read in onMeasure. While it is null, the view gets
     * the square size.
     */
    private var firstChildViewModel: ListMediaViewModel.Image? = null

    /**
     * The large and small lengths size the two axes of a wide or tall image. The normal length
     * sizes both axes of a square one.
     */
    private val mediaLargeAxisLength = resources.getDimensionPixelSize(R.dimen.comment_media_large_axis)
    private val mediaNormalAxisLength = resources.getDimensionPixelSize(R.dimen.comment_media_normal_axis)
    private val mediaSmallAxisLength = resources.getDimensionPixelSize(R.dimen.comment_media_small_axis)

    /**
     * Injection does not run in the layout editor, so the lateinit field is filled here to keep it
     * from being read uninitialized.
     */
    init {
        val isInEditMode = isInEditMode
        if (isInEditMode) {
            viewDefaults = EducationViewDefaults
        }
    }

    /**
     * Setting null stores an empty Optional. Reading returns the last value set, or null.
     */
    var viewModel: ListMediaViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the old view model's image stream when a new view model arrives.
        // replayingShare lets the five subscribers below share one upstream subscription, and each
        // gets the latest first image at once.
        val firstChildViewModelObservable = viewModelObservable
            .switchMap { it.imagesObservable }
            .map { it.firstOrNull().toOptional() }
            .replayingShare()

        firstChildViewModelObservable.bindToLifecycle(this)
            .subscribe {
                firstChildViewModel = it.unwrap()
                // The image is collapsed to zero size, and requestLayout schedules a pass in which
                // onMeasure picks sizes for the new ratio.
                binding.image.measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
                )
                binding.image.layout(0, 0, 0, 0)
                requestLayout()
            }

        // The whole view is gone while the list has no images.
        firstChildViewModelObservable.map { it.isPresent }.distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { visibility = if (it) View.VISIBLE else View.GONE }

        firstChildViewModelObservable
            .map {
                // The image is reloaded only when the URL or the placeholder bitmap changes.
                it.unwrap()?.run { featureUrl to featureGif }.toOptional()
            }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                // With no image, the Glide request and the drawable are cleared, so a reused view
                // does not keep showing the old picture.
                val (urlString, placeholderBitmap) = it.unwrap() ?: run {
                    Glide.with(binding.image).clear(binding.image)
                    binding.image.setImageDrawable(null)
                    return@subscribe
                }

                Glide.with(binding.image)
                    .load(urlString)
                    .run {
                        // The placeholder is the image's own bitmap when it has one, and a flat
                        // colour otherwise.
                        if (placeholderBitmap != null) {
                            placeholder(BitmapDrawable(resources, placeholderBitmap))
                        } else {
                            placeholder(ColorDrawable(ContextCompat.getColor(context, R.color.media_placeholder)))
                        }
                    }
                    .into(binding.image)
            }

        firstChildViewModelObservable
            .map { it.unwrap()?.isVideo ?: false }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                binding.video.visibility = if (it) View.VISIBLE else View.GONE
            }

        // Clicks count only while enabled: a false value switches to never(), which drops them.
        // Each click reads the current first image once through take(1) and calls tapped on it.
        viewModelObservable
            .switchMap { it.enabledObservable }
            .distinctUntilChanged()
            .switchMap { if (it) clicks() else Observable.never() }
            .switchMap { firstChildViewModelObservable.take(1) }
            .filterNull()
            .bindToLifecycle(this)
            .subscribe { it.tapped() }

        // For example, a count of 3 shows the badge with "3". A count of 1 hides the badge and
        // leaves its old text in place.
        viewModelObservable
            .switchMap { it.mediaCountObservable }
            .bindToLifecycle(this)
            .doOnNext { binding.listMediaViewOverflow.root.visibility = if (it > 1) View.VISIBLE else View.GONE }
            .filter { it > 1 }
            .map { it.toString() }
            .subscribe { binding.listMediaViewOverflow.mediaCount.text = it }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no image the ratio is 1.0, which falls in the square case.
        val ratio = firstChildViewModel?.ratio ?: 1.0f

        // Pick a wide, tall or square size from the first image's aspect ratio
        val newWidthMeasureSpec: Int
        val newHeightMeasureSpec: Int

        // For example, a ratio of 1.5 is at least 1.25, giving a large width and a small height. A
        // ratio of 0.5 gives the reverse. A ratio of 1.0 lies between 0.8 and 1.25, so both axes
        // get the normal length. The parent's specs are ignored.
        when {
            ratio >= 1.25f -> { // Wide
                newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(mediaLargeAxisLength, MeasureSpec.EXACTLY)
                newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mediaSmallAxisLength, MeasureSpec.EXACTLY)
            }
            ratio <= 0.8f -> { // Tall
                newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(mediaSmallAxisLength, MeasureSpec.EXACTLY)
                newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mediaLargeAxisLength, MeasureSpec.EXACTLY)
            }
            else -> { // Square
                newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(mediaNormalAxisLength, MeasureSpec.EXACTLY)
                newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mediaNormalAxisLength, MeasureSpec.EXACTLY)
            }
        }

        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
    }
}
