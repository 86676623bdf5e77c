/*
 * Passes only the text tool and media tool item ids. Any other id, and null, fails.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.R

import io.reactivex.rxjava3.functions.Predicate

internal object ToolItemIdPredicate : Predicate<Int> {
    override fun test(integer: Int?): Boolean = integer == R.id.editor_toolbar_item_text_tool || integer == R.id.editor_toolbar_item_media_tool
}
