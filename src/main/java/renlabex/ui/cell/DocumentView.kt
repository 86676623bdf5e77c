/*
 * Binds a document view model's title, size, enabled state, image and taps to an inflated layout.
 * Setting viewModel feeds a relay. Each attach subscribes every property through a switch to the
 * current view model's stream, so replacing the view model drops the old streams. Subscriptions
 * end with the view's lifecycle and are rebuilt on the next attach.
 */
package renlabex.ui.cell

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import renlabex.databinding.DocumentViewBinding
import renlabex.ui.ViewDefaults
import renlabex.utility.extension.rx.bindProfileImage
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

@AndroidEntryPoint
class DocumentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        Hilt_DocumentView(context, attrs, defStyleAttr) {

    var viewModel: DocumentViewModel?
        get() = viewModelRelay.value?.unwrap()

        set(viewModel) = viewModelRelay.accept(viewModel.toOptional())

    @Inject lateinit var viewDefaults: ViewDefaults

    private val viewModelRelay: BehaviorRelay<Optional<DocumentViewModel>> = BehaviorRelay.createDefault(Optional.empty())
    private val viewModelObservable: Observable<DocumentViewModel> = viewModelRelay.filterNull()

    private lateinit var binding: DocumentViewBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = DocumentViewBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The layout preview gets no bindings.
        if (isInEditMode) return

        viewModelObservable.switchMap {
            it.titleObservable
        }.bindToLifecycle(this).bindText(binding.title)

        viewModelObservable.switchMap {
            it.sizeObservable
        }.bindToLifecycle(this).bindText(binding.size)

        viewModelObservable.switchMap {
            it.enabledObservable
        }.distinctUntilChanged().bindToLifecycle(this).subscribe {
            binding.layout.isEnabled = it
        }

        // Each click looks up the current view model, which the relay replays at once, and calls
        // tapped on it once.
        binding.layout.clicks().switchMap {
            viewModelObservable.take(1)
        }.bindToLifecycle(this).subscribe {
            it.tapped()
        }

        viewModelObservable.switchMap {
            it.imageObservable
        }.bindToLifecycle(this).bindProfileImage(binding.icon, viewDefaults = viewDefaults)
    }
}
