/*
 * Lets a list of strings through only when it holds at least one entry.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Predicate

internal object HasNonEmptyListPredicate : Predicate<List<String>> {
    override fun test(it: List<String>): Boolean = it.isNotEmpty()
}
