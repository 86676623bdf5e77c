/*
 * Image view that forwards its clicks to an attached tappable accessory view model. The view model
 * is assigned when StandardTappableLayoutAccessoryViewModel prepares this view.
 */
package com.renlabex.education.android.ui.base.viewmodel.cell

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.jakewharton.rxbinding4.view.clicks
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class StandardTappableLayoutAccessoryView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var viewModel: StandardTappableLayoutAccessoryViewModel? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A new subscription is made on each attach and is bound to the view's lifecycle. Taps
        // while viewModel is null are ignored.
        clicks().bindToLifecycle(this).subscribe { viewModel?.tapped() }
    }
}
