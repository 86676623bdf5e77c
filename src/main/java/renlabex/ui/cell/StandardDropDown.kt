/*
 * Shows a drop-down cell whose hint, text, choices and enabled state follow whichever view model
 * is currently set. The view model is held in a behavior relay, and each property stream is
 * switch-mapped off that relay on attach, so replacing the view model drops the old view model's
 * subscriptions. A picked item goes back through setValue, and all subscriptions end with the
 * view's lifecycle.
 */
package renlabex.ui.cell

import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.databinding.StandardDropDownBinding
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull

class StandardDropDown @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Starts empty, and the relay replays its latest value, so subscriptions made on a later
     * attach still receive the view model set before it.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<StandardDropDownViewModel>>(Optional.empty())
    internal val viewModelObservable: Observable<StandardDropDownViewModel> = viewModelRelay.filterNull()

    var viewModel: StandardDropDownViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    lateinit var binding: StandardDropDownBinding

    /**
     * The view must be inflated from a layout so that this runs and sets binding before
     * onAttachedToWindow reads it.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = StandardDropDownBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Typed text can never reach this many characters, so typing never triggers the suggestion
        // filter.
        binding.text.threshold = Int.MAX_VALUE

        viewModelObservable.switchMap { it.hintObservable }.bindToLifecycle(this).subscribe { binding.layout_2.hint = it.unwrap() }
        // Only the first value of each view model is written into the text, so later emissions
        // from the same view model do not overwrite what is shown.
        viewModelObservable.switchMap { it.valueObservable.take(1) }.bindToLifecycle(this).subscribe { binding.text.setText(it.unwrap()) }

        // Pairs each list with the view model that sent it, so a click index is looked up in that
        // same list and reported to that same view model.
        viewModelObservable.switchMap { viewModel -> viewModel.valuesObservable.map { viewModel to it } }.bindToLifecycle(this).subscribe { (viewModel, dropDownValues) ->
            binding.text.setSimpleItems(dropDownValues.toTypedArray())
            binding.text.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ -> viewModel.setValue(dropDownValues[position]) }
        }

        viewModelObservable.switchMap { it.enabledObservable }.bindToLifecycle(this).subscribe { binding.layout_2.isEnabled = it }
    }
}
