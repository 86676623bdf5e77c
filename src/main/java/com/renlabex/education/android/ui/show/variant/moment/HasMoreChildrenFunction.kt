/*
 * Rx mapper that reports whether a list of child previews is longer than the display limit it was
 * built with.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.service.user.ChildPreview
import io.reactivex.rxjava3.functions.Function

internal class HasMoreChildrenFunction(
        private val maxChildrenToDisplay: Int
) : Function<List<ChildPreview>, Boolean> {
    override fun apply(it: List<ChildPreview>): Boolean {
        // For example, 5 previews with a limit of 3 give a delta of 2 and so true, while exactly 3
        // give 0 and so false.
        val delta = it.size - maxChildrenToDisplay

        return delta > 0
    }
}
