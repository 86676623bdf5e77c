/*
 * Keeps a material switch in step with an optional view model: once attached, the model's checked
 * and enabled streams drive the switch, and user toggles go back through setValue. A behavior
 * relay holds the current model, so each stream switches to the newest one, and all subscriptions
 * are bound to the view's lifecycle.
 */
package com.renlabex.common.android.ui.base.viewmodel.cell

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.materialswitch.MaterialSwitch
import com.jakewharton.rxbinding4.widget.checkedChanges
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

class StandardSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
        MaterialSwitch(context, attrs, defStyleAttr) {

    //region View model

    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<SimpleSwitchStandardAccessoryViewModel>())
    /**
     * The getter's non-null assertion holds because createDefault seeds the relay; null is stored
     * as an empty Optional, since relays cannot carry null.
     */
    var viewModel: SimpleSwitchStandardAccessoryViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    //endregion

    //region Lifecycle

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // With no view model the switch shows unchecked, and distinctUntilChanged skips repeated
        // states.
        viewModelRelay.switchMap {
            val unwrapped = it.unwrap()
            (unwrapped?.checkedObservable ?: Observable.just(false))
        }
                .bindToLifecycle(this)
                .distinctUntilChanged()
                .subscribe { checked = it }

        // Same pattern: with no view model the switch is disabled.
        viewModelRelay.switchMap {
            val unwrapped = it.unwrap()
            (unwrapped?.enabledObservable ?: Observable.just(false))
        }
                .bindToLifecycle(this)
                .distinctUntilChanged()
                .subscribe { isEnabled = it }

        // A toggle reaches setValue only when it differs from the model's latest checked value, so
        // states pushed in by the first stream don't echo back.
        checkedChanges()
                .skipInitialValue()
                .switchMap { checkedValue ->
                    viewModelRelay.take(1).filterNull()
                            .switchMap { viewModel ->
                                viewModel.checkedObservable
                                        .take(1)
                                        .filter { it != checkedValue }
                                        .map { viewModel to checkedValue }
                            }
                }
                .bindToLifecycle(this)
                .subscribe { modelAndValue ->
                    modelAndValue.first.setValue(modelAndValue.second)
                }
    }

    //endregion

}
