/*
 * Merges two optional story details into one, for RxJava operators that combine two sources.
 */
package com.renlabex.education.android.data.service.story.entity

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.functions.BiFunction

internal object ShowUnwrapCombiner : BiFunction<Optional<StoryDetail>, Optional<StoryDetail>, Optional<StoryDetail>> {
  /**
   * For example, if real holds A and pending holds B, the result is B; if real holds A and pending
   * is empty, the result is A.
   */
  override fun apply(real: Optional<StoryDetail>, pending: Optional<StoryDetail>): Optional<StoryDetail> =
      // Prefer the pending detail over the real one
      (pending.unwrap() ?: real.unwrap()).toOptional()
}
