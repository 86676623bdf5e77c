/*
 * Renders a text-field drop-down whose hint, initial text, selectable items and enabled state come
 * from a StandardDropDownViewModel held in a behavior relay. Assigning viewModel pushes the model
 * into the relay. The subscriptions made on attach use switchMap, so only the latest model drives
 * the view. The binding is created in onFinishInflate, so the view must be inflated from XML
 * before it is attached.
 */
package com.renlabex.common.android.ui.cell

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.databinding.StandardDropDownBinding
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

class StandardDropDown @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var binding: StandardDropDownBinding

    /**
     * The relay starts empty, so the getter returns null until a model is assigned. Because it
     * replays its latest value, subscriptions made on a later attach still see the current model.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<StandardDropDownViewModel>>(Optional.empty())

    internal val viewModelObservable: Observable<StandardDropDownViewModel> = viewModelRelay.filterNull()

    var viewModel: StandardDropDownViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = StandardDropDownBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Keep the suggestion list from opening while typing; items are picked from the full list only
        binding.text.threshold = Int.MAX_VALUE

        viewModelObservable.switchMap { it.hintObservable }.bindToLifecycle(this).subscribe {
            binding.layout.hint = it.unwrap()
        }

        // take(1) writes only the first value of each model into the field, so later emissions
        // from the same model do not overwrite the text.
        viewModelObservable.switchMap { it.valueObservable.take(1) }.bindToLifecycle(this).subscribe {
            binding.text.setText(it.unwrap())
        }

        viewModelObservable
            .switchMap { viewModel -> viewModel.valuesObservable.map { Pair(viewModel, it) } }
            .bindToLifecycle(this)
            .subscribe { (viewModel, values) ->
                binding.text.setSimpleItems(values.toTypedArray())
                // The listener is replaced on each emission and indexes the same values list that
                // was passed to setSimpleItems, so position matches the shown item.
                binding.text.setOnItemClickListener { _, _, position, _ ->
                    viewModel.setValue(values[position])
                }
            }

        viewModelObservable.switchMap { it.enabledObservable }.bindToLifecycle(this).subscribe {
            binding.layout.isEnabled = it
        }
    }
}
