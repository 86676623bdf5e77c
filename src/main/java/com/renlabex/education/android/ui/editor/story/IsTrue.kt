/*
 * Lets a Boolean pass a filter only when it is true.
 */
package com.renlabex.education.android.ui.editor.story

import io.reactivex.rxjava3.functions.Predicate

internal object IsTrue : Predicate<Boolean> {
    override fun test(it: Boolean) = it
}
