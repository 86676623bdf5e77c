/*
 * Lets a list cell drive a child select control from a view model. The view model sits in a relay
 * that starts empty and is read through filterNull as unwrapped view models. While the cell is
 * attached, each view model received sets the control's view model. Each tap on the control's
 * button is forwarded to the view model that is current at the moment of the tap.
 */
package com.renlabex.education.android.ui.editor.common

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatFrameLayout

import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.databinding.EditorChildSelectCellBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class EditorChildSelectCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {
    lateinit var binding: EditorChildSelectCellBinding

    /**
     * BehaviorRelay keeps the latest value, so a view model set before the view is attached is
     * replayed once the subscriptions start.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<EditorChildSelectorCellViewModel>())
    private val viewModelObservable = viewModelRelay.filterNull()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onAttachedToWindow reads binding, so inflation must finish before the view is attached,
        // or the lateinit access throws.
        binding = EditorChildSelectCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // bindToLifecycle disposes this subscription when the view detaches, so a recycled cell
        // does not keep older subscriptions alive.
        viewModelObservable
            .bindToLifecycle(this)
            .subscribe {
                binding.childSelectControl.viewModel = it.childSelectControlViewModel
            }

        binding.childSelectControl.binding.button.clicks()
            .switchMap {
                // take(1) reads the current view model at tap time, and switchMap drops any
                // earlier lookup that is still pending.
                viewModelObservable.take(1)
            }
            .bindToLifecycle(this)
            .subscribe { viewModel ->
                viewModel.childSelectorTapped()
            }
    }

    fun setViewModel(viewModel: EditorChildSelectorCellViewModel?) {
        viewModelRelay.accept(viewModel.toOptional())
    }

    fun getViewModel(): EditorChildSelectorCellViewModel? {
        // The relay was created with a default value, so value is non-null here; unwrap yields the
        // held view model.
        return viewModelRelay.value!!.unwrap()
    }
}
