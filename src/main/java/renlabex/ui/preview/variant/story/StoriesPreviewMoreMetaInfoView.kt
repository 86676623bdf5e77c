/*
 * Shows the stories preview's "more" button: its enabled state, its visibility and a popup menu on
 * tap all follow whichever StoriesPreviewOptionsViewModel was last assigned. Assigning a model
 * pushes it into a BehaviorRelay, and viewModelObservable hands the model itself to the streams
 * subscribed in onAttachedToWindow. Each stream switches to the newest model and ends with the
 * view's lifecycle. A tap reads one menu from the current model and shows it anchored to this
 * view. The generic MetaInfoViewModel receiver sets the model through erasedViewModel.
 */
package renlabex.ui.preview.variant.story

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.Optional
import renlabex.databinding.PreviewMoreInfoItemBinding
import renlabex.ui.common.metainfo.MetaInfoViewModel
import renlabex.ui.menu.showPopupMenu
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class StoriesPreviewMoreMetaInfoView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : AppCompatImageView(context, attrs, style), MetaInfoViewModel.ErasedReceiver {

    /**
     * Binding for this view.
     */
    lateinit var binding: PreviewMoreInfoItemBinding

    // Starts empty, so the relay holds a value before any model is set.
    private val viewModelRelay: BehaviorRelay<Optional<StoriesPreviewOptionsViewModel>> = BehaviorRelay.createDefault(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()
    override var erasedViewModel: Any?
        get() = viewModel
        set(value) {
            // Any other type, or null, makes the cast throw.
            viewModel = value as StoriesPreviewOptionsViewModel
        }
    var viewModel: StoriesPreviewOptionsViewModel
        get() = viewModelRelay.value!!.unwrap()!!
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only runs for views inflated from XML, so binding stays uninitialised otherwise.
        binding = PreviewMoreInfoItemBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the old model's subscription when a new model is set.
        viewModelObservable.switchMap { it.enabledObservable }
                .bindToLifecycle(this)
                .subscribe { isEnabled = it }
        viewModelObservable.switchMap { it.isVisibleObservable }
                .bindToLifecycle(this)
                .subscribe { visibility = if (it) View.VISIBLE else View.INVISIBLE }
        this.clicks()
                .switchMap { viewModelObservable.switchMap { it.fastCreateMenuViewModelObservable }.take(1) }
                .bindToLifecycle(this)
                .subscribe { it.showPopupMenu(this) }
    }
}
