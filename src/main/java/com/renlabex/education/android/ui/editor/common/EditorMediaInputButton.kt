/*
 * Square button view that forwards taps to whichever view model it currently holds. The view model
 * is kept in a BehaviorRelay that starts empty, so it can be set before or after attachment. Each
 * click takes one value from the filtered relay and calls tapped on it. The binding is created in
 * onFinishInflate, so the view must be inflated from XML before it is attached.
 */
package com.renlabex.education.android.ui.editor.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.EditorMediaInputButtonBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class EditorMediaInputButton @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) : AppCompatFrameLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: EditorMediaInputButtonBinding

    /**
     * The relay always holds a value because of its default, so the !! can't fail.
     */
    var viewModel: EditorMediaInputButtonViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }
    private val viewModelRelay: BehaviorRelay<Optional<EditorMediaInputButtonViewModel>> =
        BehaviorRelay.createDefault<Optional<EditorMediaInputButtonViewModel>>(Optional.empty())

    private val viewModelObservable = viewModelRelay.filterNull()

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = EditorMediaInputButtonBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // switchMap with take(1) waits for the first available view model on each click, and a
        // newer click drops a pending wait. bindToLifecycle ends the subscription with the view,
        // and a new one is made on each attach.
        binding.button.clicks()
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.tapped() }
    }

    // Keep the button square by measuring the height with the width spec
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
