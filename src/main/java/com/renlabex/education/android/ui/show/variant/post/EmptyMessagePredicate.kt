/*
 * Reports whether a message string is empty. Whitespace-only text counts as not empty.
 */
package com.renlabex.education.android.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function

internal object EmptyMessagePredicate : Function<String, Boolean> {
    override fun apply(
        it: String
    ): Boolean = it.isEmpty()
}
