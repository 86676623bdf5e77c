/*
 * Zip combiner that turns the array of resolved request infos into a typed list through an
 * unchecked cast.
 */
package com.renlabex.education.android.data.service.story.editor.save

import io.reactivex.rxjava3.functions.Function

internal object ResolvedArrayToList : Function<Array<Any?>, List<PendingStoryRequestInfoResolved>> {

  override fun apply(items: Array<Any?>): List<PendingStoryRequestInfoResolved> = items.toList() as List<PendingStoryRequestInfoResolved>
}
