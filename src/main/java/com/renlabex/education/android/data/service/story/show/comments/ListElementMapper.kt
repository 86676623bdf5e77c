/*
 * Applies the wrapped function to every element, giving a new list of the same size and order.
 */
package com.renlabex.education.android.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function

class ListElementMapper<T, U>(private val mapper: (T) -> U) : Function<List<T>, List<U>> {
    override fun apply(values: List<T>) = values.map(mapper)
}
