/*
 * Maps a list of child previews to its size as an RxJava function, so an empty list yields 0.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.user.ChildPreview
import io.reactivex.rxjava3.functions.Function

internal object ChildrenCount : Function<List<ChildPreview>, Int> {
    override fun apply(
        it: List<ChildPreview>
    ): Int = it.size
}
