/*
 * A control view that shows either a category tag or a no-category label, driven by a view model
 * kept in a BehaviorRelay. Each attach opens two subscriptions tied to the view's lifecycle. Both
 * use switchMap, so only the latest view model's tag stream is followed: one passes the tag view
 * its model, and the other chooses which of the two views is visible.
 */
package renlabex.ui.editor.note.categorySelect.selectControl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.util.Optional
import javax.inject.Inject
import renlabex.databinding.NoteEditorCategorySelectorBinding
import renlabex.ui.ViewDefaults
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

@AndroidEntryPoint
class NoteEditorCategorySelectorControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_NoteEditorCategorySelectorControlView(context, attrs, defStyleAttr) {

    @Inject lateinit var viewDefaults: ViewDefaults

    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<NoteEditorCategorySelectorControlViewModel>())
    internal val viewModelObservable = viewModelRelay.filterNull()
    /**
     * Inflated at construction with this view as parent, so the child views exist before any view
     * model is set.
     */
    var binding = NoteEditorCategorySelectorBinding.inflate(LayoutInflater.from(context), this)

    var viewModel: NoteEditorCategorySelectorControlViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(v) { viewModelRelay.accept(v.toOptional()) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable.switchMap { it.categoryTagViewModelObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                binding.categoryTagView.viewModel = it.unwrap()
            }

        // Show the tag when a category is set, otherwise the "no category" text
        viewModelObservable.switchMap { it.categoryTagViewModelObservable }
            .map { it.isPresent }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                // Because of distinctUntilChanged, a change from one tag to another leaves both
                // views as they are; only a switch between set and empty reaches this point.
                binding.categoryTagView.isVisible = it
                binding.noCategoryTextView.isGone = it
            }
    }
}
