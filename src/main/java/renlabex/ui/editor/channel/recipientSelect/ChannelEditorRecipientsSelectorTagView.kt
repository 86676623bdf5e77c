/*
 * Shows one selected recipient as a Material chip with a name, a circular avatar and a close icon.
 * The view model sits in a relay. While the chip is attached, it subscribes to the model's name,
 * avatar URL and checked streams. Each subscription goes through switchMap, so assigning a new
 * model drops the old model's streams. Avatars load through Glide into one fixed-size target, and
 * tapping the close icon calls the model's delete.
 */
package renlabex.ui.editor.channel.recipientSelect

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.chip.Chip
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.ui.cell.ImageUrl
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull

internal class ChannelEditorRecipientsSelectorTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Chip(context, attrs, defStyleAttr) {
    /**
     * Starts with an empty Optional so the relay always holds a value, even before any model is
     * assigned.
     */
    private val viewModelRelay: BehaviorRelay<Optional<ChannelEditorRecipientsSelectorTagViewModel>> = BehaviorRelay.createDefault(Optional.empty())
    /**
     * Turns the relay's Optionals into plain models, so the switchMaps below only ever see a
     * present view model.
     */
    private val viewModelObservable: Observable<ChannelEditorRecipientsSelectorTagViewModel> = viewModelRelay.filterNull()
    var viewModel: ChannelEditorRecipientsSelectorTagViewModel?
        get() {
            // The `!!` cannot fail because the relay was created with a default value; an empty
            // Optional unwraps to null.
            return viewModelRelay.value!!.unwrap<ChannelEditorRecipientsSelectorTagViewModel>()
        }
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    /**
     * Uses the same dimension as the chip icon size set in init, so Glide sizes the image for the
     * icon.
     */
    private var iconTargetSize: Int = context.resources.getDimensionPixelSize(R.dimen.avatar_small)

    // loads the avatar into the chip icon, clipped to a circle
    private var iconTarget = object : CustomTarget<Drawable>(iconTargetSize, iconTargetSize) {
        override fun onLoadStarted(placeholder: Drawable?) {
            chipIcon = placeholder

        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            chipIcon = errorDrawable
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // Only a successfully loaded avatar gets the circular clip; placeholder and error
            // drawables are shown as they are.
            chipIcon = ClipChipIconDrawable(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            chipIcon = placeholder
        }
    }

    init {

        isCloseIconVisible = true
        // Deletion goes through whatever model is current; with no model set, tapping the close
        // icon does nothing.
        setOnCloseIconClickListener { viewModel?.delete() }

        isClickable = false

        isCheckable = true

        setChipBackgroundColorResource(R.color.recipient_tag_backround)

        // Converts 2dp to pixels, for example 4px on a screen with density 2.0.
        chipStartPadding = context.resources.displayMetrics.density * 2f

        setChipIconSizeResource(R.dimen.avatar_small)

        // Converts 40dp to pixels, for example 120px at density 3.0.
        chipMinHeight = context.resources.displayMetrics.density * 40f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Each of these streams is bound to the view's lifecycle, so every subscription ends when
        // the chip is detached.
        viewModelObservable.switchMap { it.nameObservable }
                .bindToLifecycle(this)
                .subscribe { text = it }

        // distinctUntilChanged avoids restarting the Glide load for the same URL.
        // Taken while attached: on detach the activity may already be destroyed, and Glide.with
        // would throw then.
        val requestManager = Glide.with(this)
        viewModelObservable.switchMap { it.imageUrlObservable }
                .distinctUntilChanged()
                .bindToLifecycle(this)
                .doFinally {
                    // Runs when the stream ends, so any load still running for this chip is
                    // cancelled and no avatar arrives after detach.
                    requestManager.clear(iconTarget)
                }
                .subscribe { imageUrl ->
                    imageUrl.unwrap<ImageUrl>()?.also { url ->
                        Glide.with(this)
                                .load(url.url)
                                .placeholder(R.drawable.circle_media_placeholder)
                                .into(iconTarget)
                    } ?: run {
                        // If there is no URL, clearing the target resets the icon through
                        // onLoadCleared instead of leaving the previous user's avatar.
                        Glide.with(this).clear(iconTarget)
                    }
                }

        // The checked flag drives the activated state, because the chip itself is set to be not
        // clickable.
        viewModelObservable.switchMap { it.checkedObservable }
                .distinctUntilChanged()
                .bindToLifecycle(this).subscribe { setActivated(it) }
    }
}
