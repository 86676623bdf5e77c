/*
 * A Material button that shows the title of its assigned action view model and passes clicks on to
 * it. Assignments go into a relay seeded with an empty Optional. While the button is attached, the
 * text follows the latest non-empty view model, and each click calls tapped. Both subscriptions
 * are bound to the view's lifecycle.
 */
package renlabex.ui.dashboard

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.dashboard.message.AppMessageActionViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull

class AppMessageActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    private val viewModelRelay: BehaviorRelay<Optional<AppMessageActionViewModel>> =
        BehaviorRelay.createDefault(Optional.empty())

    private val viewModelObservable: Observable<AppMessageActionViewModel> =
        viewModelRelay.filterNull()

    /**
     * The relay is created with a default, so it always holds a value and the non-null assertion
     * cannot fail.
     */
    var viewModel: AppMessageActionViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable.switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .bindText(this)

        // Each click takes the latest assigned view model once through take(1) and calls tapped on
        // it.
        this.clicks()
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.tapped() }

    }
}
