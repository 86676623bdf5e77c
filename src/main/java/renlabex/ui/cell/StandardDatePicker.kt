/*
 * Read-only text field that mirrors the text, hint and enabled state of a
 * StandardDatePickerViewModel and calls its selectDate on a tap, a focus gain or an end-icon
 * press. Each attach subscribes anew, switchMap follows whichever model was set last, and
 * bindToLifecycle ends the subscriptions on detach.
 */
package renlabex.ui.cell

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.focusChanges
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.concurrent.TimeUnit
import renlabex.databinding.StandardDatePickerBinding
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class StandardDatePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Set in onFinishInflate, so touching it earlier throws.
     */
    lateinit var binding: StandardDatePickerBinding

    /**
     * Starts empty, so the getter returns null until a model is set. Assigning null pushes an
     * empty Optional.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<StandardDatePickerViewModel>>(Optional.empty())
    internal val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: StandardDatePickerViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = StandardDatePickerBinding.bind(this)
        // With no input type and no key listener the keyboard cannot edit the field, so its text
        // only comes from the model.
        binding.text.inputType = InputType.TYPE_NULL
        binding.text.keyListener = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModelObservable
            .switchMap { it.textObservable }
            .bindToLifecycle(this)
            .subscribe { binding.text.setText(it.unwrap()) }

        viewModelObservable
            .switchMap { it.hintObservable }
            .bindToLifecycle(this)
            .subscribe { binding.layout.hint = it.unwrap() }

        Observable.merge<Any>(
            binding.text.clicks(),
            binding.text.focusChanges().debounce(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).filter { it }
        )
            .bindToLifecycle(this)
            .subscribe { viewModel?.selectDate() }

        binding.layout.setEndIconOnClickListener { viewModel?.selectDate() }

        viewModelObservable
            .switchMap { it.enabledObservable }
            .bindToLifecycle(this)
            .subscribe { binding.layout.isEnabled = it }
    }

    override fun onDetachedFromWindow() {
        // Cleared on detach and set again on the next attach.
        binding.layout.setEndIconOnClickListener(null)
        super.onDetachedFromWindow()
    }
}
