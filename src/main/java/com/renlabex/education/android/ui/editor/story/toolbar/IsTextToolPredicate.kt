/*
 * RxJava predicate passing only a non-null tool id equal to the text tool item id.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.R

import io.reactivex.rxjava3.functions.Predicate

internal object IsTextToolPredicate : Predicate<Int> {
    override fun test(toolId: Int?) = toolId != null && toolId == R.id.editor_toolbar_item_text_tool
}
