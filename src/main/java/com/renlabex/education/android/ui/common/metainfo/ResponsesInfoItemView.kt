/*
 * Binds a ResponsesInfoItemViewModel to a row view showing a label, an icon and an enabled state,
 * and forwards clicks to that view model. The view model is held in a BehaviorRelay, so it can be
 * set before or after the view is attached. Each binding made in onAttachedToWindow switches to
 * the latest view model's streams and is tied to the view's lifecycle through bindToLifecycle.
 * binding is created in onFinishInflate, which must run before attach because the bindings read
 * binding.label and binding.icon.
 */
package com.renlabex.education.android.ui.common.metainfo

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.bindProfileImage
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.databinding.ResponsesInfoItemBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@AndroidEntryPoint
class ResponsesInfoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    Hilt_ResponsesInfoItemView(context, attrs, defStyleAttr), MetaInfoViewModel.ErasedReceiver {

    lateinit var binding: ResponsesInfoItemBinding

    @Inject
    lateinit var viewDefaults: ViewDefaults

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = ResponsesInfoItemBinding.bind(this)
    }

    override var erasedViewModel: Any?
        get() = viewModel
        set(value) {
            // The cast throws ClassCastException if a non-null value of another type is passed.
            viewModel = value as ResponsesInfoItemViewModel?
        }

    /**
     * Starts with an empty Optional, so the relay always holds a value and the getter's !! holds.
     */
    private val viewModelRelay: BehaviorRelay<Optional<ResponsesInfoItemViewModel>> =
        BehaviorRelay.createDefault(Optional.empty())

    var viewModel: ResponsesInfoItemViewModel?
        get() {
            return viewModelRelay.value!!.unwrap()
        }
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    /**
     * Emits only view models that are set, so the bindings below never see an empty Optional.
     */
    private val viewModelObservable: Observable<ResponsesInfoItemViewModel> =
        viewModelRelay.filterNull()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous view model's title stream when a new one is set, and
        // distinctUntilChanged skips repeated label updates.
        viewModelObservable.switchMap { it.titleObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this).bindText(binding.label)

        viewModelObservable.switchMap { it.iconObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this).bindProfileImage(binding.icon, viewDefaults = viewDefaults)

        // Copies the view model's enabled flag onto the view itself.
        viewModelObservable.switchMap { it.enabledObservable }
            .bindToLifecycle(this)
            .subscribe { enabled ->
                setEnabled(enabled)
            }

        // Clicks reach the view model only while it is enabled
        viewModelObservable
            .switchMap { viewModel ->
                viewModel.enabledObservable.switchMap { enabled ->
                    when (enabled) {
                        // clicks() is subscribed again each time enabled turns true and dropped
                        // when it turns false, and each click is mapped to the view model that was
                        // current, which then has tapped() called.
                        true -> clicks()
                        false -> Observable.empty()
                    }
                    }.map { viewModel }
            }
            .bindToLifecycle(this)
            .subscribe { it.tapped() }
    }
}
