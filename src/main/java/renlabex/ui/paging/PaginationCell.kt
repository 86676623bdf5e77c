/*
 * A ViewAnimator used as the pagination footer. It shows the loading, error or empty child to
 * match its view model's page state, shows the error title only while in error, and passes clicks
 * on the error button to the view model. The view model is kept in a relay, so it may be set
 * before or after the view is attached. Subscriptions start in onAttachedToWindow and are bound to
 * the view's lifecycle. They read binding, which onFinishInflate must have set first.
 */
package renlabex.ui.paging

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewAnimator
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import renlabex.databinding.PaginationCellBinding
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import java.util.Optional

class PaginationCell : ViewAnimator {
    /**
     * Starts empty, so the viewModel getter returns null until a model is set.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<PaginationCellViewModel>>(Optional.empty())

    @Suppress("MemberVisibilityCanBePrivate")
    internal val viewModelObservable: Observable<PaginationCellViewModel> = viewModelRelay.filterNull()

    /**
     * Replacing the model makes each switchMap below drop the old model's streams and follow the
     * new one.
     */
    var viewModel: PaginationCellViewModel?
       get() = viewModelRelay.value?.unwrap()
       set(value) = viewModelRelay.accept(value.toOptional())
    lateinit var binding: PaginationCellBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = PaginationCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // distinctUntilChanged skips repeated states, so displayedChild is only reassigned on a
        // real change.
        viewModelObservable.switchMap { it.pageStateObservable }.distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                // Indices follow the child order in the layout: loading 0, error 1, empty 2.
                displayedChild = when (it) {
                    PageState.Loading -> 0
                    PageState.Error -> 1
                    PageState.Empty -> 2
                }
            }

        // While the state is not Error, an empty title goes to bindText instead of the model's
        // title stream.
        viewModelObservable.switchMap { viewModel ->
            viewModel.pageStateObservable.map { it == PageState.Error }.distinctUntilChanged()
                .switchMap { isError -> if(isError) viewModel.errorTitleObservable else Observable.just(Optional.empty<CharSequence>()) }
        }.bindToLifecycle(this)
            .bindText(binding.errorTitle)

        // The current model is read at click time, and the click does nothing while none is set.
        binding.errorAction.clicks().bindToLifecycle(this).subscribe {
            viewModel?.errorAction()
        }
    }
}
