/*
 * Renders one selected recipient as a closable, checkable Material chip driven by a
 * ChannelEditorRecipientsSelectorTagViewModel held in a BehaviorRelay. Each time the view attaches
 * to a window it subscribes three streams from the current model. The name goes into the chip
 * text. The image URL goes into a Glide load whose result becomes the chip icon. The checked flag
 * goes into the activated state. Tapping the close icon calls delete on the current model.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.chip.Chip
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class ChannelEditorRecipientsSelectorTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Chip(context, attrs, defStyleAttr) {

    /**
     * Seeded with an empty Optional so the relay always holds a value, which is what lets the
     * getter use !! and gives each new subscriber the current model at once.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<ChannelEditorRecipientsSelectorTagViewModel>())

    var viewModel: ChannelEditorRecipientsSelectorTagViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    /**
     * Source for the streams below; each switchMap over it drops the previous model's inner stream
     * as soon as a new model is set.
     */
    private val viewModelObservable = viewModelRelay.filterNull()

    private var iconTargetSize: Int = context.resources.getDimensionPixelSize(com.renlabex.common.android.R.dimen.avatar_small)
    /**
     * Glide target sized to avatar_small in both dimensions; its callbacks write straight into
     * chipIcon, and a loaded image is wrapped so it is drawn clipped to an oval.
     */
    private var iconTarget = object : CustomTarget<Drawable>(iconTargetSize, iconTargetSize) {

        override fun onLoadStarted(placeholder: Drawable?) {
            chipIcon = placeholder
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            chipIcon = errorDrawable
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            chipIcon = ClipChipIconDrawable(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            chipIcon = placeholder
        }
    }

    init {
        isCloseIconVisible = true
        isClickable = false
        isCheckable = true
        setChipBackgroundColorResource(com.renlabex.education.android.R.color.recipient_tag_backround)
        // Converts dp to pixels: at density 3 this is 6 px, and the same scaling makes the 40 dp
        // minimum height 120 px.
        chipStartPadding = 2F * context.resources.displayMetrics.density
        setChipIconSizeResource(com.renlabex.common.android.R.dimen.avatar_small)
        chipMinHeight = 40F * context.resources.displayMetrics.density

        setOnCloseIconClickListener {
            viewModel?.delete()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // These subscriptions are bound to the view's lifecycle, so they end on detach and are
        // created again on the next attach.
        viewModelObservable
            .switchMap { it.nameObservable }
            .bindToLifecycle(this)
            .subscribe { text = it }

        viewModelObservable
            .switchMap { it.imageUrlObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .doOnDispose { Glide.with(this).clear(iconTarget) }
            .subscribe {
                val imageUrl = it.unwrap()

                // An absent URL clears the target, which removes the icon through onLoadCleared.
                if (imageUrl == null) {
                    Glide.with(this).clear(iconTarget)
                } else {
                    Glide.with(this)
                        .load(imageUrl.url)
                        .placeholder(com.renlabex.education.android.R.drawable.circle_media_placeholder)
                        .into(iconTarget)
                }
            }

        // The checked flag is shown through the view's activated state, not through Chip's own
        // checked state.
        viewModelObservable
            .switchMap { it.checkedObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { setActivated(it) }
    }

}
