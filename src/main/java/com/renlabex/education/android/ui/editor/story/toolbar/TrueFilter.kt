/*
 * Passes only true values through and drops every false emission.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Predicate

internal object TrueFilter : Predicate<Boolean> {

    override fun test(t: Boolean) = t
}
