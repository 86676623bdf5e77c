/*
 * Maps a list of strings to its count, so an empty list yields zero.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function

internal object ListSizeMapper : Function<List<String>, Int> {
    override fun apply(it: List<String>): Int {
        return it.size
    }
}
