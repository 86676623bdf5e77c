/*
 * Maps a list of strings to its entry count; an empty list gives 0.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import io.reactivex.rxjava3.functions.Function

object ListSizeMapper : Function<List<String>, Int> {

    override fun apply(list: List<String>): Int = list.size
}
