package com.renlabex.education.android.data.service.storieseducator

import io.reactivex.rxjava3.functions.Function

/**
 * A Function that maps the elements of a list according to [mapper]
 */

internal class MappedListFunctionWithConstructor<T, R>(
    private val mapper: (T) -> R
) : Function<List<T>, List<R>> {

    override fun apply(t: List<T>): List<R> {
        // An empty list maps to an empty list, and the result keeps the input order.
        return t.map(mapper)
    }
}
