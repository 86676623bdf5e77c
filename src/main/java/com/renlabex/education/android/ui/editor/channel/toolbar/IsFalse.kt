/*
 * Predicate passing only false, so the toggle mapper reacts only to false IME-shown hints.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import io.reactivex.rxjava3.functions.Predicate

internal object IsFalse : Predicate<Boolean> {
    override fun test(it: Boolean) = !it
}
