/*
 * RxJava function that maps a whole list element by element through the wrapped mapper.
 */
package com.renlabex.education.android.data.service.note.editor.category

import io.reactivex.rxjava3.functions.Function

private class InlinedListMapper12<T, R>(
  private val mapper: (T) -> R
) : Function<List<T>, List<R>> {
  override fun apply(values: List<T>) = values.map { mapper(it) }
}
