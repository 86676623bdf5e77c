/*
 * Draws a tappable remove icon that forwards clicks to its view model and follows its enabled
 * stream. The view model sits in a behavior relay, so the subscriptions made on attach pick up the
 * current one and switch to any replacement. Both subscriptions end with the view's lifecycle.
 */
package renlabex.ui.cell

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull

class StandardRemoveAccessory @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<StandardRemoveAccessoryViewModel>>(Optional.empty())
    internal val viewModelObservable: Observable<StandardRemoveAccessoryViewModel> = viewModelRelay.filterNull()

    var viewModel: StandardRemoveAccessoryViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reads viewModel at click time, so a tap goes to the latest view model and does nothing
        // while none is set.
        clicks().bindToLifecycle(this).subscribe { viewModel?.tapped() }
        viewModelObservable.switchMap { it.enabledObservable }.bindToLifecycle(this).subscribe { isEnabled = it }
    }
}
