/*
 * Shows the first image of a ListMediaViewModel as a sized thumbnail, with a video marker and a
 * count badge when there are several media items. Setting viewModel pushes into a relay; when the
 * view is attached, streams built from that relay load the image with Glide, toggle visibility and
 * route clicks. The first image is stored in a field because onMeasure reads its ratio to choose
 * one of three fixed sizes. Each subscription is bound to the view's lifecycle, so nothing updates
 * before attachment.
 */
package com.renlabex.education.android.ui.common.response

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.ui.media.list.ListMediaViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.ResponseMediaViewBinding
import com.renlabex.education.android.ui.base.EducationViewDefaults
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@AndroidEntryPoint
class ResponseMediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var viewDefaults: ViewDefaults

    /**
     * Written by the image subscription and read by onMeasure; null falls back to a square size.
     */
    private var firstChildViewModel: ListMediaViewModel.Image? = null

    /**
     * The relay starts empty, so the getter's non-null assertion on its value always holds.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<ListMediaViewModel>>(Optional.empty())
    /**
     * Empty Optionals are dropped, so clearing viewModel emits nothing and the streams keep
     * following the previous model.
     */
    private val viewModelObservable = viewModelRelay.filterNull()
    private val binding = ResponseMediaViewBinding.inflate(LayoutInflater.from(context), this)

    private val mediaLargeAxisLength   = resources.getDimensionPixelSize(R.dimen.comment_media_large_axis)
    private val mediaNormalAxisLength  = resources.getDimensionPixelSize(R.dimen.comment_media_normal_axis)
    private val mediaSmallAxisLength   = resources.getDimensionPixelSize(R.dimen.comment_media_small_axis)

    init {
        binding.image.clipToOutline = true
        // In layout previews, viewDefaults is filled with EducationViewDefaults directly instead
        // of by injection.
        if (isInEditMode) viewDefaults = EducationViewDefaults
    }

    var viewModel: ListMediaViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) { viewModelRelay.accept(value.toOptional()) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the old model's images stream whenever a new model arrives; an empty
        // list maps to an empty Optional.
        val firstChildViewModelObservable = viewModelObservable
            .switchMap { it.imagesObservable }
            .map { it.firstOrNull().toOptional() }

        // One upstream subscription is shared by the five consumers below, and the latest value is
        // replayed to later subscribers, including the take(1) in the click stream.
        val firstChildViewModels = firstChildViewModelObservable.replayingShare()

        firstChildViewModels
            .bindToLifecycle(this)
            .subscribe { firstChildViewModel ->
                this.firstChildViewModel = firstChildViewModel.unwrap()

                // collapse the image so it is measured again for the new media
                binding.image.apply {
                    measure(
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
                    )
                    layout(0, 0, 0, 0)
                }

                // firstChildViewModel is assigned before this call because the pass it triggers
                // runs onMeasure, which reads the new ratio.
                requestLayout()
            }

        // The whole view is GONE when the model has no images.
        firstChildViewModels
            .map { it.isPresent }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { isPresent -> visibility = if (isPresent) View.VISIBLE else View.GONE }

        // The URL and optional GIF thumbnail are compared as a pair, so an equal repeat does not
        // start a new load.
        firstChildViewModels
            .map { it.unwrap()?.let { image -> (image.featureUrl to image.featureGif).toOptional() } ?: Optional.empty() }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { optional ->
                when (val pair = optional.unwrap()) {
                    // No image: the pending Glide request is cancelled before the drawable is
                    // cleared, so a late load cannot refill the view.
                    null -> {
                        Glide.with(binding.image).clear(binding.image)
                        binding.image.setImageDrawable(null)
                    }
                    else -> {
                        val (url, gifThumbnail) = pair
                        Glide.with(binding.image)
                            .load(url)
                            .let {
                                // The GIF thumbnail bitmap stands in while the URL loads;
                                // otherwise a flat placeholder color is shown.
                                if (gifThumbnail != null) it.placeholder(BitmapDrawable(resources, gifThumbnail))
                                else it.placeholder(ColorDrawable(ContextCompat.getColor(context, com.renlabex.common.android.R.color.media_placeholder)))
                            }
                            .into(binding.image)
                    }
                }
            }

        firstChildViewModels
            .map { it.unwrap()?.isVideo ?: false }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { isVideo ->
                binding.video.visibility = if (isVideo) View.VISIBLE else View.GONE
            }

        // Clicks are listened to only while enabled, since switching to never() drops the click
        // subscription; each click takes the current first image once and calls tapped only if one
        // exists.
        viewModelObservable
            .switchMap { it.enabledObservable }
            .distinctUntilChanged()
            .switchMap { enabled -> if (enabled) clicks() else Observable.never<Unit>() }
            .switchMap { firstChildViewModels.take(1) }
            .filterNull()
            .bindToLifecycle(this)
            .subscribe { it.tapped() }

        // The overflow badge shows only for more than one item, and its text is set only then.
        viewModelObservable
            .switchMap { it.mediaCountObservable }
            .bindToLifecycle(this)
            .doOnNext { count -> binding.listMediaViewOverflow.root.visibility = if (count > 1) View.VISIBLE else View.GONE }
            .filter { count -> count > 1 }
            .map { count -> count.toString() }
            .subscribe { count -> binding.listMediaViewOverflow.mediaCount.text = count }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMeasureSpecResult: Int
        val heightMeasureSpecResult: Int

        val ratio = firstChildViewModel?.ratio ?: 1f
        // A ratio of 1.6 takes this branch (large width, small height); 0.5 takes the next (small
        // width, large height); 1.0 gives a normal-sized square. The incoming specs are ignored.
        if (ratio >= 1.25f) {
            widthMeasureSpecResult = MeasureSpec.makeMeasureSpec(mediaLargeAxisLength, MeasureSpec.EXACTLY)
            heightMeasureSpecResult = MeasureSpec.makeMeasureSpec(mediaSmallAxisLength, MeasureSpec.EXACTLY)
        } else if (ratio <= 0.80f) {
            widthMeasureSpecResult = MeasureSpec.makeMeasureSpec(mediaSmallAxisLength, MeasureSpec.EXACTLY)
            heightMeasureSpecResult = MeasureSpec.makeMeasureSpec(mediaLargeAxisLength, MeasureSpec.EXACTLY)
        } else {
            widthMeasureSpecResult = MeasureSpec.makeMeasureSpec(mediaNormalAxisLength, MeasureSpec.EXACTLY)
            heightMeasureSpecResult = MeasureSpec.makeMeasureSpec(mediaNormalAxisLength, MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpecResult, heightMeasureSpecResult)
    }
}
