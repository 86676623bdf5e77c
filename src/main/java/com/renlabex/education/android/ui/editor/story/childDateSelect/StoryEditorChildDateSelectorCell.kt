/*
 * Shows a child picker and a date field in one list cell, driven by a view model pushed through a
 * relay that starts empty. The view model stream yields only unwrapped, assigned models, so the
 * subscriptions made on attach wait for the first assignment and react to each later one. Taps on
 * the child button or the date field are resolved to the view model current at tap time and
 * forwarded to its tapped actions. The date text follows the date selector's title stream. The
 * binding set in onFinishInflate must exist before attach, because the attach code reads it.
 */
package com.renlabex.education.android.ui.editor.story.childDateSelect

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.StoryEditorChildDateSelectorCellBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

/**
 * Story Editor cell for child & date selector
 */
internal class StoryEditorChildDateSelectorCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatFrameLayout(context, attrs, defStyleAttr) {

    //region Private Variables
    private val viewModelRelay: BehaviorRelay<Optional<StoryEditorChildDateSelectorCellViewModel>> = BehaviorRelay.createDefault(Optional.empty())
    /**
     * Backed by a BehaviorRelay, so each new subscriber receives the latest assigned view model at
     * once, not only later ones.
     */
    private val viewModelObservable = viewModelRelay.filterNull()
    /**
     * Merges the date field's two tap sources, the end icon and the text itself, into one stream
     * so the forwarding logic exists once.
     */
    private val dateTappedRelay = PublishRelay.create<Unit>()
    //endregion

    //region Public Variables
    /** View binding */
    lateinit var binding: StoryEditorChildDateSelectorCellBinding

    /** Cell view model */
    var viewModel: StoryEditorChildDateSelectorCellViewModel
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())
    //endregion

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Every subscription in onAttachedToWindow reads binding, and the lateinit throws if it is
        // read before this assignment.
        binding = StoryEditorChildDateSelectorCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModelObservable
            .bindToLifecycle(this)
            .subscribe {
                // Child Selector
                binding.childSelector.viewModel = it.childSelectorViewModel
            }
        binding.childSelector.binding.let {
            // switchMap with take(1) turns each click into whichever view model is current at that
            // moment, so a recycled cell sends taps to its newly bound model.
            it.button.clicks()
                .switchMap { viewModelObservable.take(1) }
                .bindToLifecycle(this)
                .subscribe { it.childSelectorTapped() }
        }
        // Date selector
        binding.dateContainer.setEndIconOnClickListener {
            dateTappedRelay.accept(Unit)
        }
        binding.date.setOnClickListener {
            dateTappedRelay.accept(Unit)
        }
        // switchMap drops the old title subscription when a new view model arrives, so a rebound
        // cell never shows the previous model's date.
        viewModelObservable
            .switchMap { it.dateSelectorViewModel.titleObservable }
            .bindToLifecycle(this)
            .subscribe {
                binding.date.setText(it.unwrap())
            }
        // bindToLifecycle ends each of these subscriptions when the view detaches, so a later
        // attach subscribes again without leaving duplicates.
        dateTappedRelay
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.dateSelectorTapped() }
    }
}
