/*
 * A compound button that shows one multi-selection item. It takes its view model through a relay,
 * and on attach it binds the title, selected state and enabled state from that model. A click
 * forwards to the current model's tapped().
 */
package renlabex.ui.editor.routine

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.Optional
import renlabex.ui.ViewState
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

@SuppressLint("ViewConstructor")
class RoutineSelectionButton
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CompoundButton(context, attrs, defStyleAttr) {

    // The relay starts with an empty Optional, so its value itself is never null. The setter wraps
    // null in an Optional.
    var viewModel: MultiSelectionItemButtonViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<MultiSelectionItemButtonViewModel>())
    private val viewModelObservable = viewModelRelay
        .filterNull()
        .distinctUntilChanged()

    // The subscriptions are made on attach and tied to the view's lifecycle by bindToLifecycle.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable
            .map { it.title }
            .bindToLifecycle(this)
            .subscribe {
                text = it
            }

        viewModelObservable
            .switchMap { it.isSelectedObservable }
            .bindToLifecycle(this)
            .subscribe {
                isActivated = it
            }

        viewModelObservable
            .switchMap { it.viewStateObservable }
            .bindToLifecycle(this)
            .subscribe {
                // Only Disabled turns the button off; every other state leaves it enabled.
                isEnabled = it != ViewState.Disabled
            }

        clicks()
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe {
                it.tapped()
            }
    }
}
