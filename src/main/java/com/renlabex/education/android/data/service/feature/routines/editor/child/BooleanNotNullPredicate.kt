/*
 * RxJava predicate that returns the Boolean itself, so a filter keeps only true values.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Predicate

private object BooleanNotNullPredicate : Predicate<Boolean> {
    override fun test(value: Boolean): Boolean = value
}
