/*
 * RxJava function telling whether a child preview list exceeds the configured display limit.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.user.ChildPreview
import io.reactivex.rxjava3.functions.Function

internal class ChildrenOverLimit(private val maxChildrenToDisplay: Int) :
    Function<List<ChildPreview>, Boolean> {
    /**
     * The comparison is strict: with a limit of 3, three children give false and four give true.
     */
    override fun apply(
        it: List<ChildPreview>
    ): Boolean = it.size - maxChildrenToDisplay > 0
}
