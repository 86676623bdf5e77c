/*
 * Predicate passing only true values, the inverse of IsFalse.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import io.reactivex.rxjava3.functions.Predicate

internal object IsTrue : Predicate<Boolean> {
    override fun test(it: Boolean) = it
}
