/*
 * An image view that forwards taps to its StandardRemoveAccessoryViewModel and mirrors the model's
 * enabled stream. The model sits in a behavior relay. Subscriptions start on attach and are tied
 * to the view's lifecycle through bindToLifecycle.
 */
package com.renlabex.common.android.ui.cell

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

class StandardRemoveAccessory @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val viewModelRelay = BehaviorRelay.createDefault<Optional<StandardRemoveAccessoryViewModel>>(Optional.empty())

    internal val viewModelObservable: Observable<StandardRemoveAccessoryViewModel> = viewModelRelay.filterNull()

    var viewModel: StandardRemoveAccessoryViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Click handling does not wait for a model: each tap reads the relay's current value, and
        // taps made before a model is set do nothing.
        this.clicks().bindToLifecycle(this).subscribe {
            viewModel?.tapped()
        }

        viewModelObservable.switchMap { it.enabledObservable }.bindToLifecycle(this).subscribe {
            isEnabled = it
        }
    }
}
