/*
 * Keeps a switch widget and its assigned view model in two-way sync: the model's checked and
 * enabled streams drive the switch, and user toggles are written back through setValue. The
 * current model sits in a BehaviorRelay, so the subscriptions made on attach follow any later
 * reassignment through switchMap.
 */
package renlabex.ui.base.viewmodel.cell

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.materialswitch.MaterialSwitch
import com.jakewharton.rxbinding4.widget.checkedChanges
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import java.util.Optional

class StandardSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MaterialSwitch(context, attrs, defStyleAttr) {
    /**
     * Starts as an empty Optional, so the getter's value is never null and the streams see no
     * model until one is set.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<java.util.Optional<SimpleSwitchStandardAccessoryViewModel>>(
        Optional.empty())
    /**
     * Assigning null pushes an empty Optional, which makes both the checked and enabled streams
     * fall back to false.
     */
    var viewModel: SimpleSwitchStandardAccessoryViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // distinctUntilChanged skips repeated writes, so a model emitting true twice sets
        // isChecked only once.
        viewModelRelay
            .switchMap { it.unwrap()?.checkedObservable ?: Observable.just(false) }
            .bindToLifecycle(this)
            .distinctUntilChanged()
            .subscribe { this.isChecked = it }

        viewModelRelay
            .switchMap { it.unwrap()?.enabledObservable ?: Observable.just(false) }
            .bindToLifecycle(this)
            .distinctUntilChanged()
            .subscribe { this.isEnabled = it }

        // Pass user toggles to the view model only when they differ from its current checked value
        checkedChanges()
            .skipInitialValue()
            .switchMap { checked ->
                viewModelRelay.take(1).filterNull().switchMap { viewModel ->
                    viewModel.checkedObservable.take(1).filter { it != checked }.map { Pair(viewModel, checked) }
                }
            }
            .bindToLifecycle(this)
            .subscribe { (viewModel, checked) -> viewModel.setValue(checked) }
    }
}
