/*
 * Predicate dropping empty string lists, so only lists with entries pass.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import io.reactivex.rxjava3.functions.Predicate

internal object IsNotEmptyList : Predicate<List<String>> {
    override fun test(t: List<String>) = t.isNotEmpty()
}
