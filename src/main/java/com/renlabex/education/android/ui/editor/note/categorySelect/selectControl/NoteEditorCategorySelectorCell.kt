/*
 * A list cell that wraps the category selector control. The cell view model is kept in a relay
 * that replays its latest value, and while the cell is attached that model's control view model
 * goes to the inner selector. Taps on the selector's button call categorySelectorTapped on the
 * current cell view model.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect.selectControl

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatFrameLayout

import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.NoteEditorCategorySelectorCellBinding
import com.renlabex.education.android.ui.editor.note.categorySelect.NoteEditorCategorySelectorCellViewModel
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.core.Observable

class NoteEditorCategorySelectorCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set in onFinishInflate, so the cell must come from an inflated layout; onAttachedToWindow
     * reads it and throws if it is still unset.
     */
    lateinit var binding: NoteEditorCategorySelectorCellBinding
    /**
     * Starts empty and replays the latest value, so the subscriptions made on each attach get the
     * current model at once.
     */
    private val viewModelRelay: BehaviorRelay<Optional<NoteEditorCategorySelectorCellViewModel>> =
        BehaviorRelay.createDefault(Optional.empty())
    private val viewModelObservable: Observable<NoteEditorCategorySelectorCellViewModel> = viewModelRelay.filterNull()

    var viewModel: NoteEditorCategorySelectorCellViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(v) {
            viewModelRelay.accept(v.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = NoteEditorCategorySelectorCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // take(1) picks the model current at tap time; a tap before any model is set fires once
        // one arrives. bindToLifecycle ends these subscriptions on detach, so they are rebuilt on
        // each attach.
        binding.categorySelector.binding.button
            .clicks()
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.categorySelectorTapped() }

        viewModelObservable
            .bindToLifecycle(this)
            .subscribe { viewModel: NoteEditorCategorySelectorCellViewModel ->
                binding.categorySelector.viewModel = viewModel.categorySelectorViewModel
            }
    }
}
