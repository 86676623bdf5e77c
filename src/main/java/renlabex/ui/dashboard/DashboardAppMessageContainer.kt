/*
 * A vertical layout that appends one AppMessageView for each message view model emitted by the
 * dashboard view model's showAppMessageObservable. The dashboard view model is held in a
 * BehaviorRelay that starts empty and filters out empty values. The view model can therefore be
 * assigned before or after the view attaches, and the subscription picks up the latest one.
 */
package renlabex.ui.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull

class DashboardAppMessageContainer
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        LinearLayoutCompat(context, attrs, defStyle) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // switchMap drops the previous view model's message stream whenever a new view model is
        // assigned. Each view is inflated without attaching it to its parent and then added last,
        // so messages stack downward in the order they are emitted.
        viewModelObservable
                .switchMap { it.showAppMessageObservable }
                .bindToLifecycle(this)
                .subscribe { viewModel ->
                    (LayoutInflater.from(context)
                                    .inflate(R.layout.app_message_view, this, false)
                                    as AppMessageView)
                            .apply { this.viewModel = viewModel }
                            .let(::addView)
                }
    }

    private val viewModelRelay =
            BehaviorRelay.createDefault<Optional<DashboardViewModel>>(Optional.empty())

    private val viewModelObservable: Observable<DashboardViewModel> = viewModelRelay.filterNull()

    // The getter expects a view model to have been assigned, because the relay starts out holding
    // an empty Optional.
    var viewModel: DashboardViewModel
        get() = viewModelRelay.value!!.unwrap()!!
        set(viewModel) {
            viewModelRelay.accept(viewModel.toOptional())
        }

    init {
        orientation = LinearLayoutCompat.VERTICAL
    }
}
