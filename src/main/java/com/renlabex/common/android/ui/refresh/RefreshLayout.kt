/*
 * A swipe-to-refresh layout driven by an assignable RefreshViewModel. The model sits in a behavior
 * relay as an optional, so subscribers get the current model at once and switch when it is
 * reassigned. Empty values are filtered out. While the layout is attached, it hides its spinner
 * whenever the model reports not refreshing, and it sends each swipe gesture to the model's
 * refresh.
 */
package com.renlabex.common.android.ui.refresh

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.R
import com.jakewharton.rxbinding4.swiperefreshlayout.RxSwipeRefreshLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.view.isNightMode
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PreMeasureSwipeRefreshLayout(context, attrs) {

    // region Dependencies
    @Inject
    lateinit var viewDefaults: ViewDefaults
    // endregion

    // region View Model
    var viewModel: RefreshViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<RefreshViewModel>>(Optional.empty())
    internal val viewModelObservable = viewModelRelay.filterNull()
    // endregion

    init {
        setColorSchemeColors(ContextCompat.getColor(context, viewDefaults.accentColorResId))
        if (context.isNightMode) {
            setProgressBackgroundColorSchemeResource(R.color.m3_ref_palette_neutral_variant40)
        }
    }

    // region Lifecycle
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable
            .switchMap { it.refreshingObservable }
            .filter { !it }
            .bindToLifecycle(this)
            .subscribe { isRefreshing = it }

        RxSwipeRefreshLayout.refreshes(this)
            .bindToLifecycle(this)
            .subscribe {
                // The model is read at swipe time, so with no model set the swipe does nothing.
                viewModel?.refresh()
            }
    }
    // endregion

}
