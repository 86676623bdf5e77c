/*
 * A custom view that shows a child selector and a date field and forwards taps on them to its view
 * model. The view model lives in a BehaviorRelay, so subscriptions made on attach replay whatever
 * model was bound before. Each tap stream switches to the current model and calls its tap method.
 * The binding is created in onFinishInflate and must exist before onAttachedToWindow runs. All
 * subscriptions are tied to the view's lifecycle.
 */
package renlabex.ui.editor.story.childDateSelect

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.Optional
import renlabex.databinding.StoryEditorChildDateSelectorCellBinding
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class StoryEditorChildDateSelectorCell
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {
    // Starts empty, so the getter returns null until the view holder binds a model.
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<StoryEditorChildDateSelectorCellViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()

    // Setting null stores an empty Optional in the relay rather than skipping the update.
    var viewModel: StoryEditorChildDateSelectorCellViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    // Throws if read before onFinishInflate, so the view must be inflated from XML before it is
    // attached.
    lateinit var binding: StoryEditorChildDateSelectorCellBinding

    private val dateTappedRelay = PublishRelay.create<Unit>()

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = StoryEditorChildDateSelectorCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable
                .bindToLifecycle(this)
                .subscribe {
                    binding.childSelector.viewModel = it.childSelectorViewModel
                }

        // switchMap to take(1) reads the model that is current at tap time, so a rebound recycled
        // cell never calls an old model.
        binding.childSelector.binding.button
                .clicks()
                .switchMap { viewModelObservable.take(1) }
                .bindToLifecycle(this)
                .subscribe { it.childSelectorTapped() }

        // One listener serves both the end icon and the text field, so either tap lands in the
        // same relay.
        val dateTappedListener = View.OnClickListener {
            dateTappedRelay.accept(Unit)
        }
        binding.dateContainer.setEndIconOnClickListener(dateTappedListener)
        binding.date.setOnClickListener(dateTappedListener)

        // switchMap drops the previous model's title stream when a new model is bound.
        viewModelObservable
                .switchMap { it.dateSelectorViewModel.titleObservable }
                .bindToLifecycle(this)
                .subscribe {
                    binding.date.setText(it.unwrap())
                }

        dateTappedRelay
                .switchMap { viewModelObservable.take(1) }
                .bindToLifecycle(this)
                .subscribe { it.dateSelectorTapped() }
    }
}
