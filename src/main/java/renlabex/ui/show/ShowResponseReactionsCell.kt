/*
 * Shows a response's reactions by binding a swappable ResponseReactionsViewModel to this layout's
 * views while the cell is attached. The model sits in a BehaviorRelay, so the latest one is
 * replayed whenever the subscriptions start. Each binding switchMaps onto the current model, so
 * setting a new one drops the previous model's streams. Subscriptions start in onAttachedToWindow
 * and are bound to the view's lifecycle; they use binding, which onFinishInflate sets earlier.
 */
package renlabex.ui.show

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.LinkedList
import java.util.Optional
import renlabex.databinding.ShowResponseReactionCellBinding
import renlabex.ui.ViewState
import renlabex.ui.common.metainfo.MetaInfoViewModel
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.view.prepareForScrappableCountDimensions

class ShowResponseReactionsCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: ShowResponseReactionCellBinding
    /**
     * Starts empty so that a model set before or after attach is replayed to the subscriptions
     * made in onAttachedToWindow.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<ResponseReactionsViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull().distinctUntilChanged()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Must run before onAttachedToWindow, which reads binding; the layout has to be inflated
        // with this class as its root.
        binding = ShowResponseReactionCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable
            .switchMap { it.titleObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindText(binding.title)

        viewModelObservable
            .switchMap { it.messageObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindText(binding.message)

        val errorViewModelObservable = viewModelObservable.switchMap { it.errorViewModelObservable }
        errorViewModelObservable.filterNull().switchMap { it.titleObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindText(binding.errorTitle)
        errorViewModelObservable.filterNull().switchMap { it.actionObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindText(binding.errorAction)

        // On each click, take(1) picks up the current error model once; a newer click cancels a
        // wait that has not yet emitted.
        binding.errorAction.clicks().switchMap {
            errorViewModelObservable.filterNull().take(1)
        }.bindToLifecycle(this)
            .subscribe { it.action() }

        // Tapping the message runs the action of whichever model is current at click time.
        binding.message.clicks().switchMap {
            viewModelObservable.take(1)
        }.bindToLifecycle(this)
            .subscribe { it.action() }

        viewModelObservable
            .switchMap { it.metaInfoViewModelsObservable }
            .bindToLifecycle(this)
            .subscribe { viewModels ->
                val ids = viewModels.map { it.layoutResId }
                // The child layout ids are passed in order along with the scrap heap, so child i
                // below lines up with view model i.
                binding.itemsContainer.prepareForScrappableCountDimensions(ids, metaInfoScrapHeap)

                viewModels.forEachIndexed { i, it ->
                    val view = binding.itemsContainer.getChildAt(i)

                    // Only children that implement ErasedReceiver get their inner model; other
                    // children are left as they are.
                    if (view is MetaInfoViewModel.ErasedReceiver) {
                        val innerVM = it.innerViewModel

                        view.erasedViewModel = innerVM
                    }
                }
            }

        // Child order in viewAnimator: normal, empty, loading, error
        viewModelObservable
            .switchMap { it.stateObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                // The indices follow the child order noted above, for example Loading shows child
                // 2.
                binding.viewAnimator.displayedChild = when (it) {
                    ViewState.Normal -> 0
                    ViewState.Empty -> 1
                    ViewState.Loading -> 2
                    ViewState.Error -> 3
                    else -> return@subscribe
                }
            }
    }

    /**
     * The getter throws if it is read before any model has been set, because the relay starts
     * empty.
     */
    var viewModel: ResponseReactionsViewModel
        get() = viewModelRelay.value!!.unwrap()!!
        set(value) = viewModelRelay.accept(value.toOptional())

    /**
     * Persists for the cell's lifetime and is passed to every prepareForScrappableCountDimensions
     * call.
     */
    private val metaInfoScrapHeap: MutableMap<Int, LinkedList<View>> = HashMap()
}
