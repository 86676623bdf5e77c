package com.renlabex.education.android.data.service.note.editor.save

import io.reactivex.rxjava3.functions.Function

// TODO Move out of save package.
class ListMapper<T, R>(private val mapper: (T) -> R): Function<List<T>, List<R>> {

    /**
     * Applies the mapper to each element in order and returns a new list of the same size.
     */
    override fun apply(values: List<T>): List<R> {
        return values.map(mapper)
    }

}
