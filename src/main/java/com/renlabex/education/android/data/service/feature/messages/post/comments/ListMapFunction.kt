/*
 * Adapts a per-item mapper into an RxJava Function that converts a whole list into
 * ChannelPostCommentRequestInfo values, preserving order.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function

class ListMapFunction<T, R>(
    private val mapper: (T) -> ChannelPostCommentRequestInfo
) : Function<List<T>, List<ChannelPostCommentRequestInfo>> {
    override fun apply(requestInfos: List<T>) = requestInfos.map(mapper)
}
