/*
 * Maps a string to true when it holds at least one character.
 */
package com.renlabex.education.android.data.service.note.editor.category

import io.reactivex.rxjava3.functions.Function

internal object NonEmptyStringPredicate : Function<String, Boolean> {

    override fun apply(s: String): Boolean =
        s.isNotEmpty()
}
