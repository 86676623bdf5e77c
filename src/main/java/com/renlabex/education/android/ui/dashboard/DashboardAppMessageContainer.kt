package com.renlabex.education.android.ui.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class DashboardAppMessageContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Starts with an empty value so the getter's non-null assertion on the relay value always
     * holds.
     */
    private val viewModelRelay: BehaviorRelay<Optional<DashboardViewModel>> = BehaviorRelay.createDefault(Optional.empty())

    /**
     * Emits only once a view model has been set; clearing it to null emits nothing, so the
     * previous stream stays active.
     */
    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: DashboardViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    init {
        orientation = VERTICAL
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModelObservable
            .switchMap { viewModel -> viewModel.showAppMessageObservable }
            .bindToLifecycle(this)
            .subscribe { appMessage ->
                LayoutInflater.from(context)
                    .inflate(R.layout.app_message_view, this, false)
                    .let { it as AppMessageView }
                    .apply {
                        // Each emitted message adds a new view; existing views are never removed
                        // here.
                        setViewModel(appMessage)
                    }
                    .let { addView(it) }
            }
    }
}
