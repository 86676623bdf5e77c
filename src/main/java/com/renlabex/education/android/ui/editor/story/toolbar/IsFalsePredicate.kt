/*
 * Passes only false values by negating the tested boolean.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Predicate

internal object IsFalsePredicate : Predicate<Boolean> {
    override fun test(boolean: Boolean) = !boolean
}
