/*
 * Image view that is visible only while its assigned checkmark model reports checked, and hidden
 * when no model is set or it reports unchecked.
 */
package com.renlabex.common.android.ui.base.viewmodel.cell

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

class StandardCheckmarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The default empty Optional keeps a value in the relay at all times, which the getter's
     * non-null assertion relies on.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(
        Optional.empty<SimpleCheckmarkStandardAccessoryViewModel>()
    )

    var viewModel: SimpleCheckmarkStandardAccessoryViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Subscribed on each attach; the relay replays its latest model, and switchMap abandons
        // the previous model's stream when a new one is set.
        viewModelRelay
            .switchMap {
                if (!it.isPresent) {
                    return@switchMap Observable.just(View.GONE)
                }

                return@switchMap it.get()!!.checkedObservable
                    .map { enabled -> if (enabled) View.VISIBLE else View.GONE }
            }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { visibility = it }
    }
}
