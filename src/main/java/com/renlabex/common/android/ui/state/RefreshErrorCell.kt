/*
 * Shows an error cell whose title and subtitle follow the current StateContentViewModel and whose
 * button calls that model's action. Setting viewModel pushes the model into a BehaviorRelay, and
 * the streams built on attach switch to each new model. onFinishInflate must run before
 * onAttachedToWindow, since attaching reads the binding that onFinishInflate creates.
 */
package com.renlabex.common.android.ui.state

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatFrameLayout

import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.databinding.RefreshErrorCellBinding
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.core.Observable

class RefreshErrorCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: RefreshErrorCellBinding

    private val viewModelRelay: BehaviorRelay<Optional<StateContentViewModel>> =
        BehaviorRelay.createDefault(Optional.empty())

    internal val viewModelObservable: Observable<StateContentViewModel> =
        viewModelRelay.filterNull()

    var viewModel: StateContentViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = RefreshErrorCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the old model's title stream when a new model is set, as when a list
        // holder is recycled, and bindToLifecycle ties the subscription to this view.
        viewModelObservable.switchMap { it.titleObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindText(binding.title)

        viewModelObservable.switchMap { it.subtitleObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindText(binding.subtitle)

        // The click reads viewModel when it happens, so it reaches whichever model is current, or
        // does nothing when none is set.
        binding.action
            .clicks()
            .bindToLifecycle(this)
            .subscribe { viewModel?.action() }
    }
}
