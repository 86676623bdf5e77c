/*
 * A list cell that wraps the category selector control and links it to a cell view model kept in a
 * BehaviorRelay. Each attach opens two subscriptions tied to the view's lifecycle: one passes taps
 * on the selector's button to the cell view model current at that moment, the other hands each
 * newly set view model's selector view model to the inner control.
 */
package renlabex.ui.editor.note.categorySelect.selectControl

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.Optional
import renlabex.databinding.NoteEditorCategorySelectorCellBinding
import renlabex.ui.editor.note.categorySelect.NoteEditorCategorySelectorCellViewModel
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class NoteEditorCategorySelectorCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set only in onFinishInflate, so the cell must come from layout inflation before it is
     * attached to a window.
     */
    lateinit var binding: NoteEditorCategorySelectorCellBinding

    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<NoteEditorCategorySelectorCellViewModel>())
    private val viewModelObservable = viewModelRelay.filterNull()

    /**
     * Setting null pushes an empty Optional; the getter's !! holds because the relay is created
     * with a default value.
     */
    var viewModel: NoteEditorCategorySelectorCellViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = NoteEditorCategorySelectorCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Each tap is forwarded to the view model that is current at that moment
        binding.categorySelector.binding.button.clicks()
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe {
                it.categorySelectorTapped()
            }

        viewModelObservable.bindToLifecycle(this)
            .subscribe {
                binding.categorySelector.viewModel = it.categorySelectorViewModel
            }
    }
}
