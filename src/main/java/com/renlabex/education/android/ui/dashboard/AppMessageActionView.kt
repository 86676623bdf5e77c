/*
 * Material button that mirrors whichever AppMessageActionViewModel is assigned: the setter pushes
 * the model into a behaviour relay, and once the view is attached, the latest model's title is
 * bound to the button text and each click calls that model's tapped(). Both subscriptions are
 * bound to the view's lifecycle.
 */
package com.renlabex.education.android.ui.dashboard

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.dashboard.message.AppMessageActionViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.bindText
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.core.Observable

class AppMessageActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(
    context,
    attrs,
    defStyleAttr
) {

    // ViewModel

    var viewModel: AppMessageActionViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    /**
     * The empty default keeps value non-null for the getter, and assigning null stores empty
     * rather than clearing the relay.
     */
    private val viewModelRelay: BehaviorRelay<Optional<AppMessageActionViewModel>> = BehaviorRelay.createDefault(Optional.empty())
    private val viewModelObservable: Observable<AppMessageActionViewModel> = viewModelRelay.filterNull()

    // LifeCycle

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // switchMap drops the previous model's titles when a new model arrives.
        viewModelObservable
            .switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .bindText(this)

        clicks()
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.tapped() }
    }
}
