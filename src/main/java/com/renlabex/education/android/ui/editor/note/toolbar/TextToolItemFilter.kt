/*
 * Passes only ints equal to R.id.editor_toolbar_item_text_tool, for filtering a stream of item
 * ids.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.education.android.R
import io.reactivex.rxjava3.functions.Predicate

internal object TextToolItemFilter : Predicate<Int> {
    override fun test(it: Int) = it == R.id.editor_toolbar_item_text_tool
}
