/*
 * Renders a section header from a SectionHeaderViewModel. A relay holds the current model; on
 * attach, one subscription follows its title stream into the title text and a second applies the
 * model's flags for caps, divider visibility and inset, and horizontal text padding. Both replay
 * the latest model and stop on detach.
 */
package com.renlabex.common.android.ui.cell

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.databinding.SectionHeaderBinding
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class SectionHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: SectionHeaderBinding
    private val viewModelRelay = BehaviorRelay.create<Optional<SectionHeaderViewModel>>()
    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: SectionHeaderViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) { viewModelRelay.accept(value.toOptional()) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = SectionHeaderBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModelObservable
            .switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .subscribe { binding.title.text = it.unwrap() }

        // A separate subscription, because these flags are read once per model rather than per
        // title emission.
        viewModelObservable
            .bindToLifecycle(this)
            .subscribe { sectionHeaderViewModel ->
                binding.title.isAllCaps = sectionHeaderViewModel.allCaps
                // INVISIBLE rather than GONE keeps the divider's space, so header height does not
                // change when it is hidden.
                binding.divider.visibility = if (sectionHeaderViewModel.showDivider) View.VISIBLE else View.INVISIBLE
                // Read before the padding is reset below, so it uses the start padding left by the
                // layout or by the previous model.
                binding.divider.dividerInsetStart = if (sectionHeaderViewModel.insetDivider) binding.title.paddingStart else 0
                // Reuses the vertical padding as the horizontal one: paddingTop 12 gives start and
                // end 12, disabled gives 0. paddingTop is never changed here, so repeated models
                // give the same result.
                val horizontalTextPadding = if (sectionHeaderViewModel.horizontalTextPaddingEnabled) binding.title.paddingTop else 0
                with(binding.title) {
                    setPaddingRelative(horizontalTextPadding, paddingTop, horizontalTextPadding, paddingBottom)
                }
            }
    }
}
