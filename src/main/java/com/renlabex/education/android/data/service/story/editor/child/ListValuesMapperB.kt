package com.renlabex.education.android.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Function

/**
 * Maps every element of a list with [mapper].
 */
class ListValuesMapperB<T : Any, out R>(
    private val mapper: (T) -> R
) : Function<List<T>, List<R>> {
    /**
     * The result keeps the input order and size; an empty list gives an empty list.
     */
    override fun apply(values: List<T>): List<R> = values.map(mapper)
}
