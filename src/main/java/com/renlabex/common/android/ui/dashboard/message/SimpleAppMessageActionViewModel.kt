package com.renlabex.common.android.ui.dashboard.message

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable

/**
 * Action view model with a fixed title and an optional tap closure.
 */
class SimpleAppMessageActionViewModel(
    /** The `title` of an action. */
    title: String? = null,
    /** A closure invoked when the action is tapped. */
    private val tappedClosure: (() -> Unit)? = null
) : AppMessageActionViewModel {

    /**
     * Emits the title once; null becomes an empty Optional.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> =
            Observable.just(title.toOptional())

    /**
     * With no closure a tap does nothing and returns Unit.
     */
    override fun tapped() = tappedClosure?.invoke() ?: Unit
}
