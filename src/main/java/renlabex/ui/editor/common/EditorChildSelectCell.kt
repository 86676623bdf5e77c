/*
 * Frame-layout cell that wraps a child selector control and links it to a swappable view model.
 * The model is held in a BehaviorRelay so that setting it before or after attach both reach the
 * control. On attach, one subscription pushes each new model's control view model into the child
 * control. A second routes button clicks to the model current at tap time. Inflation must finish
 * before attach, since both subscriptions read binding.
 */
package renlabex.ui.editor.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.Optional
import renlabex.databinding.EditorChildSelectCellBinding
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class EditorChildSelectCell : AppCompatFrameLayout {

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    /**
     * Starts with an empty Optional, so the relay always has a value. A null assignment stores
     * empty, and viewModelObservable is read through filterNull.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<EditorChildSelectorCellViewModel>())
    private val viewModelObservable = viewModelRelay.filterNull()

    lateinit var binding: EditorChildSelectCellBinding

    var viewModel: EditorChildSelectorCellViewModel?
        get() {
            // Because the relay was created with a default, value is never null here; an empty
            // Optional unwraps to null.
            return viewModelRelay.value!!.unwrap()
        }
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = EditorChildSelectCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // bindToLifecycle ties both subscriptions to the view, so they end when the view is
        // detached and are created again on the next attach.
        viewModelObservable
            .bindToLifecycle(this)
            .subscribe {
                binding.childSelectControl.viewModel = it.childSelectControlViewModel
            }

        binding.childSelectControl.binding.button
            .clicks()
            .switchMap {
                viewModelObservable.take(1)
            }
            .bindToLifecycle(this)
            .subscribe {
                it.childSelectorTapped()
            }
    }
}
