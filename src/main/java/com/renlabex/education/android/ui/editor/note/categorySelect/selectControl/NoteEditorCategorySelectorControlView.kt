/*
 * Shows the category chosen for a note: a tag view when the view model's category stream holds a
 * category, otherwise a no-category text. The view model is held in a relay that replays its
 * latest value. While the view is attached it follows only the latest model's category stream
 * through switchMap, so setting a new model drops the old stream.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect.selectControl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.NoteEditorCategorySelectorBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.core.Observable

import javax.inject.Inject

@AndroidEntryPoint
class NoteEditorCategorySelectorControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_NoteEditorCategorySelectorControlView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var viewDefaults: ViewDefaults

    var binding: NoteEditorCategorySelectorBinding
    private val viewModelRelay: BehaviorRelay<Optional<NoteEditorCategorySelectorControlViewModel>> =
        BehaviorRelay.createDefault(Optional.empty())
    internal val viewModelObservable: Observable<NoteEditorCategorySelectorControlViewModel> = viewModelRelay.filterNull()

    init {
        // Inflated in init with this view as parent, so binding is ready before any attach or view
        // model assignment.
        binding = NoteEditorCategorySelectorBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Setting null empties the relay; filterNull drops that empty value, so the previous model's
     * stream keeps driving the view.
     */
    var viewModel: NoteEditorCategorySelectorControlViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(v) {
            viewModelRelay.accept(v.toOptional())
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // distinctUntilChanged skips an Optional equal to the last one; an empty Optional assigns
        // null to the tag view.
        viewModelObservable
            .switchMap { it.categoryTagViewModelObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                binding.categoryTagView.viewModel = it.unwrap()
            }

        // Visibility follows presence only; for example, an empty value gives tag GONE and
        // no-category text VISIBLE. Repeated presence values are ignored.
        viewModelObservable
            .switchMap { it.categoryTagViewModelObservable }
            .map { it.isPresent }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { present ->
                binding.categoryTagView.visibility = if (present) View.VISIBLE else View.GONE
                binding.noCategoryTextView.visibility = if (present) View.GONE else View.VISIBLE
            }
    }
}
