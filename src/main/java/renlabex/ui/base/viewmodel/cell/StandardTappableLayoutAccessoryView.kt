/*
 * An image view that passes each click to its current view model's tapped(), and ignores clicks
 * while no model is assigned.
 */
package renlabex.ui.base.viewmodel.cell

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.jakewharton.rxbinding4.view.clicks
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class StandardTappableLayoutAccessoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    var viewModel: StandardTappableLayoutAccessoryViewModel? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Bound to the view's lifecycle and subscribed again on each attach.
        clicks().bindToLifecycle(this).subscribe { viewModel?.tapped() }
    }
}
