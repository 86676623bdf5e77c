/*
 * True when the list of strings holds at least one entry.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function

internal object NonEmptyListMapper : Function<List<String>, Boolean> {

    override fun apply(it: List<String>) = it.isNotEmpty()
}
