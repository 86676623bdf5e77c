/*
 * Lifts a per-item mapper into an RxJava Function that maps every list element, returning the
 * results as StoryPreviewRequestInfo.
 */
package com.renlabex.education.android.data.service.story.entity

import io.reactivex.rxjava3.functions.Function

class ListMapper12<S : Any, D : StoryPreviewRequestInfo>(private val mapper: (S) -> D) : Function<List<S>, List<StoryPreviewRequestInfo>> {
    override fun apply(values: List<S>): List<StoryPreviewRequestInfo> = values.map(mapper)
}
