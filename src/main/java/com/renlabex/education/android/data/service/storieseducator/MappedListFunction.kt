package com.renlabex.education.android.data.service.storieseducator

import io.reactivex.rxjava3.functions.Function

/**
 * A Function that maps the elements of a list according to [mapper]
 */
class MappedListFunction<T, R>(private val mapper: (T) -> R) : Function<List<T>, List<R>> {
    override fun apply(t: List<T>): List<R> {
        // An empty list yields an empty list, with order preserved.
        return t.map(mapper)
    }
}
