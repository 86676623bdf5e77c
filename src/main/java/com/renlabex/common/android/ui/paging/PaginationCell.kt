/*
 * A view that switches among its loading, error and empty children to match the page state of
 * whichever PaginationCellViewModel is set. It shows an error title only while in the error state
 * and forwards error-action clicks to the current model. The model is held in a relay, so streams
 * subscribed on attach follow later model changes.
 */
package com.renlabex.common.android.ui.paging

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewAnimator
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.databinding.PaginationCellBinding
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

class PaginationCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewAnimator(context, attrs) {

    /**
     * Starts empty, so viewModel reads null until a model is set. The relay replays the latest
     * model to each new subscriber.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<PaginationCellViewModel>>(Optional.empty())
    internal val viewModelObservable = viewModelRelay.filterNull()
    lateinit var binding: PaginationCellBinding

    var viewModel: PaginationCellViewModel?
        get() = viewModelRelay.value?.let { it.unwrap() }
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // This fills binding once the children are inflated, and onAttachedToWindow reads it.
        binding = PaginationCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous model's states as soon as a new model arrives.
        viewModelObservable
            .switchMap { viewModel -> viewModel.pageStateObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { pageState ->
                // Child order in the layout: loading, error, empty
                displayedChild = when (pageState) {
                    PageState.Loading -> 0
                    PageState.Error -> 1
                    PageState.Empty -> 2
                }
            }

        // The source switches only when the state moves into or out of Error, so repeated Error
        // states keep one title subscription. Outside Error, an empty title is emitted.
        viewModelObservable
            .switchMap { viewModel ->
                viewModel.pageStateObservable
                    .map { state -> state == PageState.Error }
                    .distinctUntilChanged()
                    .switchMap { state ->
                        if (state) {
                            viewModel.errorTitleObservable
                        } else {
                            Observable.just(Optional.empty())
                        }
                    }
            }
            .bindToLifecycle(this)
            .bindText(binding.errorTitle)

        // This reads viewModel at click time, so clicks reach the current model and do nothing
        // while none is set.
        binding.errorAction
            .clicks()
            .bindToLifecycle(this)
            .subscribe { viewModel?.errorAction() }
    }
}
