/*
 * Shows a date field and a time field whose text and tap handling come from a view model kept in a
 * BehaviorRelay. Setting viewModel pushes it into that relay. On attach, each field's text follows
 * the title stream of its control view model. Taps on a field or its end icon go through a
 * PublishRelay and reach whichever view model is current. onFinishInflate must create binding
 * before onAttachedToWindow uses it, and every subscription is bound to the view's lifecycle.
 */
package renlabex.ui.editor.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.databinding.EditorDateTimeSelectCellBinding
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull

class EditorDateTimeSelectCell @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet?,
                                                         defStyleAttr: Int = 0) :
        AppCompatFrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: EditorDateTimeSelectCellBinding

    /**
     * Starts as an empty Optional, so the getter's `!!` has a value even before any view model is
     * set, and later subscribers receive the latest value.
     */
    private val viewModelRelay: BehaviorRelay<Optional<EditorDateTimeSelectCellViewModel>>
        = BehaviorRelay.createDefault<Optional<EditorDateTimeSelectCellViewModel>>(Optional.empty())
    /**
     * Turns the Optional stream into one of plain view models, so the subscriptions below see only
     * set models.
     */
    private val viewModelObservable: Observable<EditorDateTimeSelectCellViewModel>
        = viewModelRelay.filterNull()

    private val dateTappedRelay = PublishRelay.create<Unit>()
    private val timeTappedRelay = PublishRelay.create<Unit>()

    var viewModel: EditorDateTimeSelectCellViewModel?
        get() {
            // With nothing set, the relay holds an empty Optional and this getter returns null.
            return viewModelRelay.value!!.unwrap()
        }
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // This is the only assignment of the lateinit binding, and onAttachedToWindow needs it.
        binding = EditorDateTimeSelectCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Date selection

        fun handleDateSelectorTap() {
            dateTappedRelay.accept(Unit)
        }

        binding.dateContainer.setEndIconOnClickListener {
            handleDateSelectorTap()
        }

        binding.date.setOnClickListener {
            handleDateSelectorTap()
        }

        // switchMap drops the previous model's title stream when a new model is set, so a reused
        // cell shows only the current model's text.
        viewModelObservable.switchMap {
            it.dateSelectControlViewModel.titleObservable
        }.bindToLifecycle(this)
                .subscribe {
                    binding.date.setText(it.unwrap())
                }

        dateTappedRelay
                .switchMap {
                    // take(1) reads the model current at tap time. If none is set yet, the tap
                    // waits for the first one, and a newer tap replaces the wait.
                    viewModelObservable.take(1)
                }.bindToLifecycle(this)
                .subscribe {
                    it.dateSelectorTapped()
                }

        // Time selection

        fun handleTimeSelectorTap() {
            timeTappedRelay.accept(Unit)
        }

        binding.timeContainer.setEndIconOnClickListener {
            handleTimeSelectorTap()
        }

        binding.time.setOnClickListener {
            handleTimeSelectorTap()
        }

        // Same pattern as the date field, using the time control's title.
        viewModelObservable.switchMap {
            it.timeSelectControlViewModel.titleObservable
        }.bindToLifecycle(this)
                .subscribe {
                    binding.time.setText(it.unwrap())
                }

        timeTappedRelay
                .switchMap {
                    viewModelObservable.take(1)
                }.bindToLifecycle(this)
                .subscribe {
                    it.timeSelectorTapped()
                }
    }

}
