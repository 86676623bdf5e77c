/*
 * Acts as an RxJava filter that lets through only true values and drops false ones.
 */
package com.renlabex.education.android.ui.editor.note

import io.reactivex.rxjava3.functions.Predicate

internal object BooleanTruePredicate : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean = t
}
