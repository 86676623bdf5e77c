/*
 * A ViewSwitcher that shows either an empty-state image or a loaded photo, driven by a view model
 * that can be swapped at any time. Setting viewModel pushes it into a relay. On attach,
 * subscriptions switch to the current model's streams to pick the displayed child and to load the
 * URI with Glide. Each touch-down plays a shrink-and-return animation and forwards the tap to the
 * model. binding must exist before attach, which onFinishInflate ensures.
 */
package renlabex.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ViewSwitcher
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding4.view.touches
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import renlabex.R
import renlabex.databinding.AddPhotoViewBinding
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import java.util.Optional

class AddPhotoView(context: Context, attrs: AttributeSet?) : ViewSwitcher(context, attrs) {
    lateinit var binding: AddPhotoViewBinding

    /**
     * Holds an empty Optional until a model is set; as a BehaviorRelay it hands the latest model
     * to the subscriptions made in onAttachedToWindow.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<AddPhotoViewModel>>(Optional.empty())

    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: AddPhotoViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    private val animatorUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        val scale = animation.animatedValue as Float
        this.scaleX = scale
        this.scaleY = scale
    }

    /**
     * Scales from 1 to 0.9 over 300 ms, then one REVERSE repeat scales back to 1, so a press
     * animates for 600 ms in all.
     */
    private val touchAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0.9f).setDuration(300).apply {
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener(animatorUpdateListener)
        repeatCount = 1
        repeatMode = ValueAnimator.REVERSE
    }

    /**
     * Reads the optional apv_empty_drawable attribute once at construction and recycles the
     * TypedArray right after.
     */
    private val emptyImageDrawable: Drawable? = context.obtainStyledAttributes(attrs, R.styleable.AddPhotoView)
        .let {
            val drawable = it.getDrawable(R.styleable.AddPhotoView_apv_empty_drawable)
            it.recycle()
            drawable
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = AddPhotoViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.emptyImage.setImageDrawable(this.emptyImageDrawable)

        // Switch between empty button and loaded image
        viewModelObservable.switchMap { it.switcherDisplayedChildObservable }.bindToLifecycle(this).subscribe { child ->
            binding.root.displayedChild = child
        }

        // Load an image
        viewModelObservable.switchMap { it.imageUriObservable }.filterNull().bindToLifecycle(this).subscribe { uri ->
            Glide.with(context).load(uri).dontAnimate().into(binding.imageView)
        }

        // If the user touches the image shrink it (scale down + back)
        touches().switchMap { event ->
            viewModelObservable.take(1).map { it to event }
        }.bindToLifecycle(this).subscribe { (viewModel, event) ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // A press during a running animation does not restart it, but the tap is still
                // forwarded.
                if (!touchAnimator.isStarted) {
                    touchAnimator.start()
                }
                viewModel.tapped()
            }
        }
    }
}
