/*
 * Text view that shows the title of whichever StandardAccessoryTextViewModel is assigned, swapping
 * title streams as the model changes and tying updates to the window attachment.
 */
package com.renlabex.common.android.ui.base.viewmodel.cell

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class StandardAccessoryTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Starts with an empty Optional, so the relay always holds a value and the getter's non-null
     * assertion holds before any model is set.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<StandardAccessoryTextViewModel>())

    var viewModel: StandardAccessoryTextViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Runs on every attach; the relay replays its latest model, so one set before attaching
        // still shows, and switchMap drops the old model's titles once a new model arrives.
        viewModelRelay
            .filterNull()
            .switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .bindText(this)
    }
}
