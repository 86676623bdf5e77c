/*
 * Shows the placeholder for when media permissions are missing and forwards taps on its button to
 * the current view model. The view model is held in a relay that starts empty, so a tap is always
 * paired with the latest view model that has been set. The binding is created in onFinishInflate,
 * and the tap subscription is made in onAttachedToWindow and ends with the view's lifecycle.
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
import com.renlabex.education.android.databinding.EditorMediaInputNoPermissionsBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class EditorMediaNoPermissionsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: EditorMediaInputNoPermissionsBinding

    /**
     * Starts empty; viewModelObservable drops the empty value, so subscribers only ever see view
     * models that were set.
     */
    private val viewModelRelay = BehaviorRelay
        .createDefault<Optional<EditorMediaInputNoPermissionsViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: EditorMediaInputNoPermissionsViewModel
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = EditorMediaInputNoPermissionsBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each tap waits for one view model and then calls tapped on it. A tap made before any
        // view model is set waits until one arrives, and a newer tap replaces that wait.
        binding
            .button
            .clicks()
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.tapped() }
    }
}
