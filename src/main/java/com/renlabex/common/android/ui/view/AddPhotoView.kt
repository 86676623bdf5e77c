/*
 * Switches between an empty image and a photo according to its view model, loads the photo URI
 * with Glide, and turns touches into taps with a short shrink animation. The view model sits in a
 * behavior relay, so the streams subscribed on attach use the current model and switch when a new
 * one is set. Every subscription is bound to the view's lifecycle. The binding is created in
 * onFinishInflate and must exist before the view is attached.
 */
package com.renlabex.common.android.ui.view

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
import com.renlabex.common.android.databinding.AddPhotoViewBinding
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class AddPhotoView constructor(context: Context, attrs: AttributeSet?) : ViewSwitcher(context, attrs) {
    @Suppress("LateInit") lateinit var binding: AddPhotoViewBinding

    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<AddPhotoViewModel>())
    private val viewModelObservable = viewModelRelay.filterNull()

    /**
     * Setting null stores an empty Optional.
     */
    var viewModel: AddPhotoViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    private val emptyImageDrawable: Drawable?

    init {
        // The empty-state drawable is read once here and applied to the empty image on each
        // attach.
        val array = context.obtainStyledAttributes(attrs, com.renlabex.common.android.R.styleable.AddPhotoView)
        emptyImageDrawable = array.getDrawable(com.renlabex.common.android.R.styleable.AddPhotoView_apv_empty_drawable)
        array.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = AddPhotoViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.emptyImage.setImageDrawable(emptyImageDrawable)

        // switchMap drops the previous model's stream when a new model arrives.
        viewModelObservable.switchMap { it.switcherDisplayedChildObservable }
            .bindToLifecycle(this)
            .subscribe { binding.root.displayedChild = it }
        viewModelObservable.switchMap { it.imageUriObservable }
            .filterNull()
            .bindToLifecycle(this)
            .subscribe { uid ->
                Glide.with(context)
                    .load(uid)
                    .dontAnimate()
                    .into(binding.imageView)
            }

        // Each touch is paired with the current model through take(1). Only ACTION_DOWN animates
        // and calls tapped().
        touches().switchMap { event ->
            viewModelObservable.take(1).map { it to event }
        }.bindToLifecycle(this).subscribe { (viewModel, event) ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // A running animation is not restarted, but the tap is still forwarded.
                if (!touchAnimator.isStarted) touchAnimator.start()
                viewModel.tapped()
            }
        }
    }

    private val animatorUpdateListener = ValueAnimator.AnimatorUpdateListener {
        val floatValue = it.animatedValue as Float
        this@AddPhotoView.scaleX = floatValue
        this@AddPhotoView.scaleY = floatValue
    }

    /**
     * Goes from 1.0 to 0.9 in 300 ms, then repeats once in reverse, so the view dips to 90% and is
     * back after about 600 ms.
     */
    private val touchAnimator = ValueAnimator.ofFloat(1.0f, 0.9f)
        .setDuration(300).apply {
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(animatorUpdateListener)
            this.repeatCount = 1
            this.repeatMode = ValueAnimator.REVERSE
        }
}
