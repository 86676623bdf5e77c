/*
 * Maps every element of a list with the given function and returns the results typed as
 * StoryPreviewRequestInfo entries.
 */
package com.renlabex.education.android.data.service.story.entity

import io.reactivex.rxjava3.functions.Function

class PreviewsListAdapter<T, R>(
  private val mapper: (T) -> R
) : Function<List<T>, List<StoryPreviewRequestInfo>> {
  @Suppress("UNCHECKED_CAST")
  override fun apply(values: List<T>): List<StoryPreviewRequestInfo> =
      values.map { item -> item.let(mapper) } as List<StoryPreviewRequestInfo>
}
