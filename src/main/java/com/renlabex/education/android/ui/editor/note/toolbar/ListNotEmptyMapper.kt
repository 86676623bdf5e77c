/*
 * Maps a list of strings to true when it has at least one entry.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import io.reactivex.rxjava3.functions.Function

object ListNotEmptyMapper : Function<List<String>, Boolean> {

    override fun apply(list: List<String>): Boolean = list.isNotEmpty()
}
