/*
 * Shows a title view model's text in an inflated layout. Assigning viewModel pushes it into a
 * relay, and while the view is attached a subscription follows that model's title stream and
 * writes each value into the bound title view.
 */
package com.renlabex.common.android.ui.cell

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.databinding.SectionDescriptionBinding
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class SectionDescription @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: SectionDescriptionBinding

    /**
     * BehaviorRelay replays its latest value, so a model set before attach is still picked up when
     * onAttachedToWindow subscribes.
     */
    private val viewModelRelay = BehaviorRelay.create<Optional<TitleViewModel>>()
    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: TitleViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) { viewModelRelay.accept(value.toOptional()) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs on XML inflation, before attach, so binding is ready by the time the title
        // subscription first writes to it.
        binding = SectionDescriptionBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModelObservable
            .switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .subscribe { binding.title.text = it.unwrap() }
    }
}
