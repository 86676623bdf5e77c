/*
 * Applies a mapper to the value inside an Optional as an RxJava step, and types the outcome as
 * Optional<StoryDetailRequestInfo>.
 */
package com.renlabex.education.android.data.service.story.entity

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.functions.Function

class ShowOptionalAdapter<T, R>(
  private val mapper: (T) -> R
) : Function<Optional<T>, Optional<StoryDetailRequestInfo>> {
  @Suppress("UNCHECKED_CAST")
  override fun apply(optional: Optional<T>): Optional<StoryDetailRequestInfo> = optional.map {
    it.let(mapper)
  } as Optional<StoryDetailRequestInfo>
}
