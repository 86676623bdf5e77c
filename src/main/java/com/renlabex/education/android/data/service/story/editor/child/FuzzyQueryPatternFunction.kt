/*
 * An RxJava mapping step that rewrites each filter string through the getFts5FuzzyQueryPattern
 * extension and passes its result on.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.data.util.getFts5FuzzyQueryPattern
import io.reactivex.rxjava3.functions.Function

internal object FuzzyQueryPatternFunction : Function<String, String> {
    override fun apply(filter: String): String {
        return filter.getFts5FuzzyQueryPattern()
    }
}
