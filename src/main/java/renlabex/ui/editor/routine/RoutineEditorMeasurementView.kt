/*
 * Compound view for a measurement row with a text input cell and a dropdown option field. The view
 * model arrives through a relay. On each attach, the view subscribes for the input cell's view
 * model, the dropdown title and popup menu requests, and ties those subscriptions to the view's
 * lifecycle. Taps on the option field or its end icon go to the current view model.
 */
package renlabex.ui.editor.routine

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.databinding.RoutineEditorMeasurementInputBinding
import renlabex.ui.menu.showPopupMenu
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class RoutineEditorMeasurementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private lateinit var binding: RoutineEditorMeasurementInputBinding

    /**
     * Starts with an empty Optional so the relay always holds a value for the getter.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<RoutineEditorMeasurementViewModel>())
    /**
     * distinctUntilChanged skips setting the same view model again, so binding the same item does
     * not restart the subscriptions.
     */
    private val viewModelObservable = viewModelRelay.filterNull().distinctUntilChanged()
    var viewModel: RoutineEditorMeasurementViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()
        // binding is lateinit, so it must be set here before onAttachedToWindow reads it.
        binding = RoutineEditorMeasurementInputBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The relay replays its current view model, so each reattach rebinds at once;
        // bindToLifecycle ends these subscriptions when the view detaches.
        viewModelObservable
            .map { it.textInputViewModel }
            .bindToLifecycle(this)
            .subscribe { binding.inputCell.viewModel = it }

        // switchMap drops the previous model's title stream, so a recycled view shows only the
        // current item's title.
        viewModelObservable
            .switchMap { it.dropdownTitleObservable }
            .bindToLifecycle(this)
            .subscribe { binding.option.setText(it) }

        viewModelObservable
            .switchMap { it.showPopupMenuObservable }
            .bindToLifecycle(this)
            .subscribe { it.showPopupMenu(binding.optionContainer) }

        // Reads viewModel at tap time, so taps reach the current model and do nothing while it is
        // null.
        val onClickListener = View.OnClickListener { viewModel?.dropdownTapped() }
        binding.optionContainer.setEndIconOnClickListener(onClickListener)
        binding.option.setOnClickListener(onClickListener)
        // Keeps typed text from opening the suggestion dropdown
        binding.option.threshold = Int.MAX_VALUE
    }
}
