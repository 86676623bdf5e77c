/*
 * Shows a state view model's title and subtitle and passes action button clicks to it. The view
 * model sits in a relay that starts empty, so it can be set before or after attach. Bindings are
 * made on attach and end on detach under RxLifecycle. The binding is created in onFinishInflate,
 * so the view must be inflated from XML.
 */
package renlabex.ui.state

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.databinding.RefreshErrorCellBinding
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class RefreshErrorCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    AppCompatFrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: RefreshErrorCellBinding
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<StateContentViewModel>>(Optional.empty())
    internal val viewModelObservable: Observable<StateContentViewModel> = viewModelRelay.filterNull()

    var viewModel: StateContentViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = RefreshErrorCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous view model's title stream when a new one is set, and
        // distinctUntilChanged skips rewriting identical text.
        viewModelObservable
            .switchMap { vm -> vm.titleObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindText(binding.title)

        viewModelObservable
            .switchMap { vm -> vm.subtitleObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindText(binding.subtitle)

        binding.action.clicks()
            .bindToLifecycle(this)
            .subscribe {
                // The view model is read when the click happens, so clicks go to the current one
                // and are ignored while none is set.
                viewModel?.action()
            }
    }
}
