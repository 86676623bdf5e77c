/*
 * Shows a view model's title in a tappable text view and sends taps back to that view model. The
 * current model is held in a behavior relay, so a model set before the view attaches is still
 * replayed when the subscriptions start in onAttachedToWindow. The title and enabled state follow
 * the latest model through switchMap. Each click is routed to whichever model is current at that
 * moment.
 */
package renlabex.ui.common.cell

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.databinding.TappableTextViewBinding
import renlabex.ui.editor.common.TappableTitleViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull

class TappableTitleCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0)
    : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<TappableTitleViewModel>())
    internal val viewModelObservable: Observable<TappableTitleViewModel> = viewModelRelay.filterNull()

    var viewModel: TappableTitleViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    lateinit var binding: TappableTextViewBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // binding must be set here, before onAttachedToWindow reads binding.text, or the lateinit
        // access throws.
        binding = TappableTextViewBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous model's title stream when a new model is assigned, so a
        // reused cell never keeps showing an old title.
        viewModelObservable.switchMap(TappableTitleViewModel::titleObservable)
            .bindToLifecycle(this)
            .bindText(binding.text)

        viewModelObservable.switchMap(TappableTitleViewModel::enabledObservable)
            .bindToLifecycle(this)
            .subscribe { binding.text.isEnabled = it }

        // take(1) reads the current model once per click, so each tap calls tapped on exactly one
        // model.
        binding.text.clicks()
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.tapped() }
    }
}
