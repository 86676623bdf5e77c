/*
 * Used as an RxJava filter, it keeps true values and drops false ones.
 */
package com.renlabex.education.android.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Predicate

internal object SelectedPredicate : Predicate<Boolean> {
    override fun test(b: Boolean): Boolean = b
}
