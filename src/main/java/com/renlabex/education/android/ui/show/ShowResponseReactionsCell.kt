/*
 * Shows a response-reactions view model in a frame layout. Setting viewModel pushes it into a
 * relay, and each attach to a window subscribes streams derived from it to the title, message and
 * error texts, the meta info item list and the animator's page. Every pipeline uses switchMap on
 * the latest model, so setting a new model drops the previous model's inner streams. The binding
 * must exist before attach, because onAttachedToWindow reads it.
 */
package com.renlabex.education.android.ui.show

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxbinding4.view.RxView
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.view.prepareForScrappableCountDimensions
import com.renlabex.education.android.databinding.ShowResponseReactionCellBinding
import com.renlabex.education.android.ui.common.metainfo.MetaInfoViewModel
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap
import java.util.LinkedList

class ShowResponseReactionsCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: ShowResponseReactionCellBinding

    /**
     * Starts as an empty Optional, so the getter's !! holds before any model is set. A null
     * assignment is stored as empty, which filterNull drops, so the cell keeps the last non-null
     * model's streams.
     */
    private val viewModelRelay: BehaviorRelay<Optional<ResponseReactionsViewModel>> =
        BehaviorRelay.createDefault(Optional.empty())
    /**
     * distinctUntilChanged stops a rebind with the same model from restarting every inner stream.
     */
    private val viewModelObservable: Observable<ResponseReactionsViewModel> =
        viewModelRelay.filterNull().distinctUntilChanged()
    var viewModel: ResponseReactionsViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    // Recycled meta info views, keyed by layout resource id
    private val metaInfoScrapHeap: MutableMap<Int, LinkedList<View>> = HashMap()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs before attach, which is what lets onAttachedToWindow use binding safely.
        binding = ShowResponseReactionCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        val cell = this

        super.onAttachedToWindow()

        // bindToLifecycle(cell) ends each pipeline when the view detaches, so every reattach
        // subscribes afresh without stacking subscriptions.
        viewModelObservable.switchMap { it.titleObservable }
            .distinctUntilChanged()
            .bindToLifecycle(cell).bindText(binding.title)

        viewModelObservable.switchMap { it.messageObservable }
            .distinctUntilChanged()
            .bindToLifecycle(cell).bindText(binding.message)

        // Each of the three uses below subscribes separately. Null error models are filtered out,
        // so the error texts keep their last values.
        viewModelObservable.switchMap { it.errorViewModelObservable }
            .also { errorViewModelObservable ->
                errorViewModelObservable
                    .filterNull()
                    .switchMap { it.titleObservable }
                    .distinctUntilChanged()
                    .bindToLifecycle(cell)
                    .bindText(binding.errorTitle)

                errorViewModelObservable
                    .filterNull()
                    .switchMap { it.actionObservable }
                    .distinctUntilChanged()
                    .bindToLifecycle(cell)
                    .bindText(binding.errorAction)

                // On each click, takes one value from the current model's non-null error stream,
                // so the action runs on whichever error model is current at click time.
                RxView.clicks(binding.errorAction)
                    .switchMap { errorViewModelObservable.filterNull().take(1) }
                    .bindToLifecycle(cell)
                    .subscribe { it.action() }
            }

        // Looks up the model at click time through take(1) instead of capturing a model when the
        // listener is set up.
        RxView.clicks(binding.message)
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(cell)
            .subscribe { it.action() }

        viewModelObservable
            .switchMap { it.metaInfoViewModelsObservable }
            .bindToLifecycle(cell)
            .subscribe { viewModels ->
                val metaInfoIds = viewModels.map { it.layoutResId }
                // Reshapes the container's children to match the layout ids in order, using the
                // scrap heap to reuse views by id. For ids [a, b], the container ends with two
                // children, and index i then receives viewModels[i].
                binding.itemsContainer.prepareForScrappableCountDimensions(metaInfoIds, metaInfoScrapHeap)
                viewModels.forEachIndexed { i, viewModel ->
                    (binding.itemsContainer.getChildAt(i) as? MetaInfoViewModel.ErasedReceiver)?.erasedViewModel =
                            viewModel.innerViewModel
                }
            }

        viewModelObservable
            .switchMap { it.stateObservable }
            .distinctUntilChanged()
            .bindToLifecycle(cell)
            .subscribe { value ->
                binding.viewAnimator.displayedChild = when (value) {
                    ViewState.Normal -> 0
                    ViewState.Empty -> 1
                    ViewState.Loading -> 2
                    ViewState.Error -> 3
                    else -> return@subscribe
                }
            }
    }
}
