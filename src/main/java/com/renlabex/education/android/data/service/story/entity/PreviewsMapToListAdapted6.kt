/*
 * Exposes a Kotlin mapper as an RxJava Function that maps every list element to a
 * StoryPreviewRequestInfo.
 */
package com.renlabex.education.android.data.service.story.entity

import io.reactivex.rxjava3.functions.Function

class PreviewsMapToListAdapted6<T, R>(
    private val mapper: (T) -> StoryPreviewRequestInfo,
) : Function<List<T>, List<StoryPreviewRequestInfo>> {

    override fun apply(values: List<T>): List<StoryPreviewRequestInfo> =
        values.map(mapper)
}
