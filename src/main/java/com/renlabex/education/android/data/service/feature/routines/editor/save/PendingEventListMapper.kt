package com.renlabex.education.android.data.service.feature.routines.editor.save

import io.reactivex.rxjava3.functions.Function

/**
 * Wraps a per-item mapper as an RxJava function that maps each list element to a resolved pending
 * request info, keeping order.
 */
private class PendingEventListMapper<T>(
    private val mapper: (T) -> PendingRenvaViaRequestInfoResolved
) : Function<List<T>, List<PendingRenvaViaRequestInfoResolved>> {
    override fun apply(values: List<T>): List<PendingRenvaViaRequestInfoResolved> {
        return values.map(mapper)
    }
}
