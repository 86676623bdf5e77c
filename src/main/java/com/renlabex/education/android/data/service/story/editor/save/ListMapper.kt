/*
 * Adapts a per-item mapper into an RxJava function that converts a whole list into parsed pending
 * story request infos, keeping order.
 */
package com.renlabex.education.android.data.service.story.editor.save

import io.reactivex.rxjava3.functions.Function

private class ListMapper<T>(private val mapper: (T) -> PendingStoryRequestInfoParsed
) : Function<List<T>, List<PendingStoryRequestInfoParsed>
  > {

  override fun apply(values: List<T>): List<PendingStoryRequestInfoParsed> {
    return values.map { mapper(it) }
  }
}
