/*
 * Renders a category label as a Material chip driven by a swappable view model. Setting viewModel
 * pushes it into a behavior relay, and each time the view attaches, two subscriptions read the
 * latest model and any later ones: one sets the text, the other sets the colors and icon. Both
 * subscriptions are bound to the view's lifecycle, so they end on detach instead of piling up over
 * repeated attaches. A model set before attach is applied as soon as the view attaches, because
 * the relay replays its latest value.
 */
package com.renlabex.education.android.ui.category

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class CategoryTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Chip(context, attrs, defStyleAttr) {

    /**
     * Starts with an empty Optional so the relay always holds a value, which is why the getter can
     * force-unwrap it; setting null pushes an empty Optional back.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<CategoryTagViewModel>())

    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: CategoryTagViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Text is rebound only when the message changes, so a new model with the same message
        // leaves the chip text alone.
        viewModelObservable.map { it.message.toOptional() }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindText(this, 0)

        viewModelObservable.bindToLifecycle(this)
            .subscribe { viewModel ->
                when (val foregroundColor = viewModel.foregroundColor) {
                    is ColorRes -> setTextColor(ContextCompat.getColor(context, foregroundColor.colorResId))
                    is ColorInt -> setTextColor(foregroundColor.colorInt)
                }

                when (val backgroundColor = viewModel.backgroundColor) {
                    is ColorRes -> setChipBackgroundColorResource(backgroundColor.colorResId)
                    is ColorInt -> chipBackgroundColor = ColorStateList.valueOf(backgroundColor.colorInt)
                }

                val imageTintColor = when (val imageTintColor = viewModel.imageTintColor) {
                    is ColorRes -> ContextCompat.getColor(context, imageTintColor.colorResId)
                    is ColorInt -> imageTintColor.colorInt
                    // A null tint source becomes a null tint, which clears a tint left by an
                    // earlier model instead of keeping its color.
                    null -> null
                }?.let { ColorStateList.valueOf(it) }
                chipIconTint = imageTintColor
                // Without an icon, chipIcon is set to null, removing any icon shown for a previous
                // model.
                chipIcon = viewModel.icon?.let { ContextCompat.getDrawable(context, it.drawableResId) }
            }
    }
}
