/*
 * Passes only true values by returning the tested boolean as is.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Predicate

internal object IsTruePredicate : Predicate<Boolean> {
    override fun test(boolean: Boolean) = boolean
}
